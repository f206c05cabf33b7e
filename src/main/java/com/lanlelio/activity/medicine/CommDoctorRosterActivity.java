/*
 * Shows one doctor's duty roster for the current week as a seven-row list. onCreate reads the
 * doctor passed in the intent and requests that doctor's schedules from today. On success it
 * builds one label per weekday and only then attaches a RosterAdapter. The adapter's row count
 * comes from those labels. It fills each row's morning, afternoon and evening slots from the
 * matching weekday fields of the first returned schedule. The home button opens Home, and the back
 * button behaves like system back.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstskSchedule;
import com.lanlelio.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommDoctorRosterActivity extends BaseActivity implements OnClickListener{
	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;
	ListView rosterListView;
	private RstDoctor doctor;
	private TextView nameText;
	List<RstskSchedule> schedules;
	RosterAdapter adapter;
	/**
	 * Filled only in the success callback, and getCount returns its size, so the list has no rows
	 * until a response arrives.
	 */
	List<String> dayLabels = new ArrayList<String>();
	
	@Override protected void onCreate(android.os.Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.comm_doctor_rostrt_activity);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);
		rosterListView = (ListView) findViewById(R.id.lv_roster);
		nameText = (TextView) findViewById(R.id.tv_name);

		titleText.setText("排班表");
		// The starting intent must carry a RstDoctor under "mDoc". Its name fills the header, and
		// its unit id and id select the schedules to fetch.
		doctor = (RstDoctor) getIntent().getSerializableExtra("mDoc");
		nameText.setText(doctor.getName() + "排班表");
		CommunityApi.getInstance().fetchSchedules(doctor.getUnitId(), doctor.getId(), DateHelper.today(), new HttpCallback() {
			@Override public final void onSuccess(Object res) {
				MstJsonResp schedulesResp = (MstJsonResp) res;
				// A null response leaves schedules and labels unset and attaches no adapter, so
				// the list stays empty. The failure path likewise only hides the loading view.
				if (schedulesResp != null) {
					schedules = (List<RstskSchedule>)schedulesResp.getData();
					// one label per day of the current week, Monday first
					int dayOfWeek = DateHelper.weekdayIndex(new Date(System.currentTimeMillis()));
					// Offset i - dayOfWeek + 1 places row i relative to today. If weekdayIndex
					// returns 3, row 0 gets offset -2, row 2 gets offset 0 and is labelled as
					// today, and row 6 gets offset 4. Each label is a name, a line break and the
					// short date in parentheses.
					for (int i=0; i<7; i++) {
						if (i == dayOfWeek - 1) {
							dayLabels.add("今天\n("+DateHelper.shortDateAfterDays(i - dayOfWeek + 1)+")");
						} else {
							String weekday = DateHelper.weekdayName(DateHelper.dateAfterDays(i - dayOfWeek + 1));
							dayLabels.add(weekday+"\n("+DateHelper.shortDateAfterDays(i - dayOfWeek + 1)+")");
						}
					}
					// Created only after the labels exist, because every adapter method reads
					// dayLabels directly.
					adapter = new RosterAdapter();
					rosterListView.setAdapter(adapter);
				}
			}
			@Override public final void onFinish() { loadingView.hide(); }
			@Override public final void onStart() { loadingView.show(); }
			@Override public final void onFailure(int arg0, String arg1, Throwable arg2) { loadingView.hide(); }
		});
	};

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				onBackPressed();
				break;
			case R.id.vol_right_image_btn:
				Intent intent = new Intent(this, Home.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Turns each day label into a row and fills its three duty slots from the first schedule's
	 * fields for that weekday.
	 */
	final class RosterAdapter extends BaseAdapter {

		@Override public final int getCount() {
			return dayLabels.size();
		}

		@Override public final Object getItem(int pos) {
			return dayLabels.get(pos);
		}

		@Override public final long getItemId(int pos) {
			return pos;
		}

		@Override public final View getView(int pos, View convertView, ViewGroup parent) {
			RosterViewHolder holder;
			// Inflates and caches the four views only for a fresh row; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(CommDoctorRosterActivity.this, R.layout.item_medic_doctor_roster_comm, null);
				holder = new RosterViewHolder();
				holder.morningText = (TextView)convertView.findViewById(R.id.iv_star1);
				holder.afternoonText = (TextView)convertView.findViewById(R.id.iv_star2);
				holder.eveningText = (TextView)convertView.findViewById(R.id.iv_star3);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (RosterViewHolder) convertView.getTag();
			}
			SpannableStringBuilder style = new SpannableStringBuilder(dayLabels.get(pos));
			// Colors characters 3 up to 10 of the label gray. In a today label, index 3 is the
			// opening parenthesis, so the dimmed part starts at the date.
			style.setSpan(new ForegroundColorSpan(Color.GRAY), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameText.setText(style);
			// With no schedules, only the day label is set and the duty slots keep whatever the
			// layout or a recycled row already shows.
			if (schedules == null || schedules.size() == 0) {
				return convertView;
			}
			// Only the first schedule is read. Position 0 maps to the Monday fields and 6 to
			// Sunday, the same row order the labels were built in.
			RstskSchedule schedule = schedules.get(0);
			String[] times = null;
			switch (pos) {
				case 0: times = schedule.showDutyTime(schedule.getMonDutyContent(), schedule.getMonDutyTimestr()); break;
				case 1: times = schedule.showDutyTime(schedule.getTueDutyContent(), schedule.getTueDutyTimestr()); break;
				case 2: times = schedule.showDutyTime(schedule.getWedDutyContent(), schedule.getWedDutyTimestr()); break;
				case 3: times = schedule.showDutyTime(schedule.getThuDutyContent(), schedule.getThuDutyTimestr()); break;
				case 4: times = schedule.showDutyTime(schedule.getFriDutyContent(), schedule.getFriDutyTimestr()); break;
				case 5: times = schedule.showDutyTime(schedule.getSatDutyContent(), schedule.getSatDutyTimestr()); break;
				case 6: times = schedule.showDutyTime(schedule.getSunDutyContent(), schedule.getSunDutyTimestr()); break;
			}
			// showDutyTime must return at least three entries; they go to the morning, afternoon
			// and evening slots in that order.
			if (times != null) {
				holder.morningText.setText(times[0]);
				holder.afternoonText.setText(times[1]);
				holder.eveningText.setText(times[2]);
			}
			return convertView;
		}
	}

	final class RosterViewHolder {
		public TextView morningText;
		public TextView afternoonText;
		public TextView eveningText;

		public TextView nameText;
	}
}
