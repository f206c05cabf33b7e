/*
 * Lists doctor schedules for one weekday and opens a doctor's roster screen when a row is tapped.
 * The schedules come from whatever ScheduleProvider is assigned to the public provider field.
 * loadData pulls them only once the view exists, the inherited visible flag is set and a provider
 * is present. The weekday is an index string from the "id" argument, with 0 reading the Monday
 * fields and 6 the Sunday fields. A tap copies the schedule's name, doctor id and centre id into a
 * RstDoctor and passes it as "mDoc".
 */
package com.lanlelio.activity.medicine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.medicine.CommDoctorRosterActivity;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstskSchedule;

import java.util.List;

public class MedicineDoctorRosteringFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView rosterList;
    private ScheduleAdapter adapter;
    /**
     * Must be assigned before loadData can fill the list, because loadData does nothing while it
     * is null.
     */
    public ScheduleProvider provider;
    /**
     * The provider's list is held as returned, and the adapter reads this field directly for count
     * and rows.
     */
    private List<RstskSchedule> schedules;
    private String weekDay;
    /**
     * Unlike the check-result fragment, this flag is never cleared, so each qualifying loadData
     * call fetches the schedules again and installs a fresh adapter.
     */
    private boolean viewCreated = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.medic_doctor_roster_fragment, container, false);
        rosterList = (ListView) contentView.findViewById(R.id.lv_roster);
        rosterList.setOnItemClickListener(this);
        viewCreated =true;
        weekDay = getArguments().getString("id");
        loadData();
        return contentView;
    }

    @Override
    protected final void loadData() {



        // All three conditions must be true; since the adapter is built only here, getCount never
        // runs before schedules is assigned.
        if (visible&viewCreated&provider!=null) {
            schedules = provider.getSchedules();
            adapter = new ScheduleAdapter();
            rosterList.setAdapter(adapter);
        }
    }

    public interface ScheduleProvider {

        List<RstskSchedule> getSchedules();
    }

    final class RosterViewHolder {
        TextView morningText;
        TextView afternoonText;
        TextView eveningText;
        TextView nameView;
    }

    final class ScheduleAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return getSchedule(position);
        }

        @Override
        public int getCount() {
            return schedules.size();
        }

        public RstskSchedule getSchedule(int index) {
            return schedules.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RosterViewHolder h = null;
            if (convertView == null) {
                h = new RosterViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_medic_doctor_roster, null);
                h.morningText = (TextView) convertView.findViewById(R.id.iv_star1);
                h.afternoonText = (TextView) convertView.findViewById(R.id.iv_star2);
                h.eveningText = (TextView) convertView.findViewById(R.id.iv_star3);
                h.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(h);
            } else {
                h = (RosterViewHolder) convertView.getTag();
            }
            RstskSchedule sch = schedules.get(position);
            h.nameView.setText(sch.getName());
            // Stays null when weekDay is empty or outside 0 to 6, and the duty texts are then left
            // untouched.
            String[] times = null;
            // 按星期几取当天的值班时间
            if(!TextUtils.isEmpty(weekDay)) {
                // parseInt throws NumberFormatException on non-numeric text; a number outside 0 to
                // 6 matches no case.
                switch (Integer.parseInt(weekDay)) {
                    case 0:
                        times = sch.showDutyTime(sch.getMonDutyContent(),sch.getMonDutyTimestr());
                        break;
                    case 1:
                        times = sch.showDutyTime(sch.getTueDutyContent(),sch.getTueDutyTimestr());
                        break;
                    case 2:
                        times = sch.showDutyTime(sch.getWedDutyContent(),sch.getWedDutyTimestr());
                        break;
                    case 3:
                        times = sch.showDutyTime(sch.getThuDutyContent(),sch.getThuDutyTimestr());
                        break;
                    case 4:
                        times = sch.showDutyTime(sch.getFriDutyContent(),sch.getFriDutyTimestr());
                        break;
                    case 5:
                        times = sch.showDutyTime(sch.getSatDutyContent(),sch.getSatDutyTimestr());
                        break;
                    case 6:
                        times = sch.showDutyTime(sch.getSunDutyContent(),sch.getSunDutyTimestr());
                        break;

                }
            }
           // The duty texts are read from entries 0, 1 and 2, which fill the morning, afternoon
           // and evening columns.
           if(times!= null) {
               h.morningText.setText(times[0]);
               h.afternoonText.setText(times[1]);
               h.eveningText.setText(times[2]);
           }
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RstDoctor doc = new RstDoctor();
        // id equals the position because getItemId returns the position, so the cast picks the
        // tapped row's schedule.
        RstskSchedule sch = adapter.getSchedule((int) id);
        doc.setName(sch.getName());
        doc.setId(sch.getDocId());
        doc.setUnitId(sch.getCentreId());
        Intent intent = new Intent(getActivity(), CommDoctorRosterActivity.class);
        intent.putExtra("mDoc", doc);
        startActivity(intent);
    }
}
