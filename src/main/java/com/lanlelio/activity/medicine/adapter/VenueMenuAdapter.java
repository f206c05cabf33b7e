/*
 * Adapter that shows the five fixed titles, one per row, inflating a new row view on every call
 * without reusing convertView.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * 场馆菜单适配器
 */
public final class VenueMenuAdapter extends BaseAdapter {

    private String[] titles = { "内科1", "内科2", "内科4", "内科5", "内科8" };
    private Context context;

    public VenueMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must not exceed the length of titles, because getView indexes titles[position] directly.
        return 5;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.item_venue_menu, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_venue_menu_title);
        titleView.setText(titles[position]);

        return view;
    }
}
