/*
 * Builds grid cells that pair a drawable resource with a text label at the same index. The cell
 * count comes from the icon array, so the label array must be at least as long, or getView throws
 * ArrayIndexOutOfBoundsException. Cells are inflated once and then reused through a holder kept in
 * the view tag.
 */
package com.lanlelio.activity.defense.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;

public final class GridMenuAdapter extends BaseAdapter {
    private Context context;
    private String[] labels;
    private int[] icons;

    public GridMenuAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public final int getCount() {
        return icons.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the icon resource id boxed as an Integer, not the label.
        return icons[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridMenuHolder holder;
        if (convertView == null) {
            holder = new GridMenuHolder();
            // Inflating with a null parent ignores the item root's layout params. The holder
            // caches both child lookups, so a recycled cell skips findViewById.
            convertView = View.inflate(context, R.layout.grid_item_menu, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.grid_title);
            convertView.setTag(holder);
        } else {
            holder = (GridMenuHolder) convertView.getTag();
        }
        holder.titleView.setText(labels[position]);
        // The drawable is resolved again on every bind, so each entry in icons must be a valid
        // drawable resource id.
        holder.iconView.setImageDrawable(context.getResources().getDrawable(icons[position]));
        return convertView;
    }

    final class GridMenuHolder {
        ImageView iconView;
        TextView titleView;
    }
}
