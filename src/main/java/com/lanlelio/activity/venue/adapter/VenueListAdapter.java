/*
 * List adapter for library activities. Each row shows the activity name, its apply start and end
 * dates joined by " - ", and its picture, and a tap opens its detail screen. The rows come from
 * two public lists that callers may reassign. rows() picks which of them is shown, and getCount,
 * getItem and getView all read through it, so they always agree.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueActDetail;
import com.lanlelio.imp.model.reading.RtsVenue;
import com.lanlelio.util.ImageLoader;

import java.util.List;

/** Library activities; a row opens VenueActDetail with the activity as "RtsVenue". */
public final class VenueListAdapter extends BaseAdapter {
    private final Context context;
    public List<RtsVenue> list;
    public List<RtsVenue> items;

    public VenueListAdapter(Activity activity, List<RtsVenue> list) {
        // The byte only tells the two constructors apart; its value is not read.
        this(activity, list, (byte) 0);
    }

    public VenueListAdapter(Context context, List<RtsVenue> list, byte unused) {
        this.context = context;
        this.list = list;
        // Both fields start as the same list, so rows() returns list until one of them is
        // reassigned.
        this.items = list;
    }

    private List<RtsVenue> rows() {
        // items is used only when it has been set to a different, non-null list; otherwise list is
        // used. E.g. items = null and list = [a, b] give 2 rows.
        return items != list && items != null ? items : list;
    }

    @Override
    public int getCount() {
        // A null choice shows no rows.
        return rows() == null ? 0 : rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_venue_lib_row, null);
        }
        // Final, so the click listener below can capture it.
        final RtsVenue venue = rows().get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(venue.getItemName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(venue.getApplyBDate() + " - " + venue.getApplyEDate());
        ImageLoader.loadImage(context, venue.getImg(), (ImageView) convertView.findViewById(R.id.iv_img));
        // The listener is set again on every bind, so a recycled row opens the activity now at its
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VenueActDetail.class).putExtra("RtsVenue", venue));
            }
        });
        return convertView;
    }
}
