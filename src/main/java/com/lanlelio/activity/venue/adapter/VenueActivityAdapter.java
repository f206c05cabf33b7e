/*
 * Binds a list of RtsComm entries to rows showing title, remaining places, address, a status icon
 * and a picture. Tapping a row opens VenueCommonwealSingUpDetail with the entry's id. Rows are
 * recycled through a view holder kept in the view's tag, so each call to getView sets every field
 * it shows again.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueCommonwealSingUpDetail;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.venue.RtsComm;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class VenueActivityAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports no rows.
     */
    public List<RtsComm> comms;
    int type = 1;
    private Activity activity;

    public VenueActivityAdapter(Activity activity, List<RtsComm> comms, int type) {
        this.comms = comms;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getCount() {
        return (comms != null) ? comms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivityViewHolder holder = null;
        final RtsComm comm = comms.get(position);
        // The row layout is inflated from the application context, while drawables and the detail
        // screen use the activity.
        if (convertView == null) {
            holder = new ActivityViewHolder();
            convertView = View.inflate(
                    MyApplication.getAppContext(),
                    R.layout.item_venue_act_film, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.vennu_act_title);
            holder.count = (TextView) convertView.findViewById(R.id.vennu_count);
            holder.contact = (TextView) convertView
                    .findViewById(R.id.vennu_person);
            holder.time = (TextView) convertView.findViewById(R.id.vennu_time);
            holder.location = (TextView) convertView
                    .findViewById(R.id.vennu_location);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.vennu_status);
            holder.titleImage = (ImageView) convertView.findViewById(R.id.venue_title_image);
            holder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }
        holder.title.setText(comm.getTitle());
        holder.count.setText("可报名人数：" + comm.getSurplus());
        holder.contact.setText("联系电话：");
        // Hidden on every bind, so no row shows the time field.
        holder.time.setVisibility(View.GONE);
        // An empty address and the literal text null from the data both leave only the label.
        if (TextUtils.isEmpty(comm.getAddress()) || "null".equalsIgnoreCase(comm.getAddress())) {
            holder.location.setText("培训地址：");
        } else {
            holder.location.setText("培训地址：" + comm.getAddress());
        }
        // Rows with places left (surplus above 0) get one icon, and rows at 0 or below get the
        // other.
        if (comm.getSurplus() > 0) {
            holder.statusIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.vol_active_apply));
        } else {
            holder.statusIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.vol_active_baotime));
        }

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at tap time, so the tap opens whatever entry sits at this
                // position then.
                RtsComm comm1 = comms.get(position);
                Intent intent = new Intent(activity, VenueCommonwealSingUpDetail.class);
                intent.putExtra("RtsCommId", comm1.getId());
                activity.startActivity(intent);
            }
        });

        // The picture is requested on every bind, whether the row was recycled or new.
        ImageLoader.loadImage(activity, comm.getTpic(), holder.titleImage);

        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    final class ActivityViewHolder {
        TextView title;
        TextView count;
        TextView contact;
        TextView time;
        TextView location;
        ImageView statusIcon;
        ImageView titleImage;
        RelativeLayout itemRoot;
    }
}
