/*
 * Adapter that shows 15 rows of text drawn from a fixed five-entry title array, reusing row views
 * through a holder kept in the view's tag.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * 制度适配器
 */
public final class RegulationMenuAdapter extends BaseAdapter {

    private String[] titles = { "违法党的八项规定违法党的八项规定违法党的八项规定",
            "违法党的八项规定", "违法党的八项规定", "违法党的八项规定", "违法党的八项规定" };
    private Context context;

    public RegulationMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count does not follow the array length; getView wraps positions around the array
        // instead.
        return 15;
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
        RegulationHolder holder = null;
        if (convertView == null) {
            holder = new RegulationHolder();
            convertView = View.inflate(context, R.layout.item_venue_menu, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_venue_menu_title);
            convertView.setTag(holder);
        } else {
            holder = (RegulationHolder) convertView.getTag();
        }
        // position % 5 cycles through the titles: position 7 shows titles[2] and position 14 shows
        // titles[4]. The modulus must equal the array length to stay in bounds.
        holder.titleView.setText(titles[position % 5]);
        return convertView;
    }

    final class RegulationHolder {
        TextView titleView;
    }
}
