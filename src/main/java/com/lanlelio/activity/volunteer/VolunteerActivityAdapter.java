/*
 * Feeds a list widget with volunteer activity rows. setDataSource reads the list once from an
 * ActivitySource, and getCount sizes the list from it. getView inflates a row or reuses one,
 * caching its four child views in a ViewHolder kept on the row's tag. Each row shows the title,
 * the address, the first 16 characters of the date and a status image chosen by the activity's
 * numeric status. The adapter keeps the list reference it got at setDataSource and does not ask
 * the source again.
 */
package com.lanlelio.activity.volunteer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.vol.RstActivitie;

import java.util.List;

public final class VolunteerActivityAdapter extends BaseAdapter {
    private ActivitySource dataSource;
    private LayoutInflater inflater;
    /**
     * Null until setDataSource runs; getCount treats null the same as an empty list.
     */
    private List<RstActivitie> activities;

    public VolunteerActivityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public final class ViewHolder {
        TextView titleText;
        TextView siteText;
        TextView timeText;
        ImageView statusImage;
    }

    @Override
    public int getCount() {
        if (activities != null && activities.size() != 0) {
            return activities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Precondition: setDataSource has run and position is below getCount, since the list is
        // read with no null or range check.
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the activity when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout params on the item's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.vol_home_list_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.vol_act_title);
            viewHolder.siteText = (TextView) convertView.findViewById(R.id.vol_act_site);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.vol_act_time);
            viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(viewHolder);
        } else {
            // Every recycled row carries a holder, because a holder is set on each row at the
            // moment it is inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(activities.get(position).getActtitle());
        viewHolder.siteText.setText(activities.get(position).getActaddress());
        // Keeps characters 0 through 15 of the date, so a 19-character value loses its last three.
        // The date must be at least 16 characters long, or subSequence throws.
        viewHolder.timeText.setText("活动时间: " + activities.get(position).getActdate().subSequence(0, 16));
        //判断此条活动状态
        int status = activities.get(position).getStatus();
        // Statuses 10 and 12 share the pending image. A status not listed here clears the
        // background.
        switch (status) {
            case 0:
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_applesing);
                break;
            case 1:
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_baotime);
                break;
            case 10://待审核
            case 12:
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_approval_pending);
                break;
            case 11://被拒绝
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_refused_to_release);
                break;
            case 13://已取消
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_canceled);
                break;
            case 3:
                viewHolder.statusImage.setBackgroundResource(R.drawable.vol_active_over);
                break;
            default:
                // Clearing matters because a recycled row would otherwise keep the image of the
                // activity it showed before.
                viewHolder.statusImage.setBackgroundResource(0);
                break;
        }
        return convertView;
    }


    public interface ActivitySource {
        List<RstActivitie> getActivities();
    }

    /**
     * dataSource must be non-null, because getActivities is called on it at once and its result is
     * the list every other method reads.
     */
    public final void setDataSource(ActivitySource dataSource) {
        this.dataSource = dataSource;
        this.activities = this.dataSource.getActivities();
    }
}
