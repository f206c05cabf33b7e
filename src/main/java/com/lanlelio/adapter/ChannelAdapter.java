/*
 * Shows a list of channel items, inflating a fresh category_item layout for each row and putting
 * the channel name into its text view. Two settings blank a row's text: showLastItem set to false
 * blanks the last row, and selectedIndex blanks the row at that position.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.education.ui.RstChannelItem;

import java.util.List;

public final class ChannelAdapter extends BaseAdapter {
    private Context context;
    public List<RstChannelItem> items;
    public boolean showLastItem = true;
    private TextView nameView;
    public int selectedIndex = -1;

    @Override
    public final Object getItem(int position) {
        return getChannel(position);
    }

    public ChannelAdapter(Context context, List<RstChannelItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final RstChannelItem getChannel(int position) {
        // Returns null only for a null or empty list; otherwise an out-of-range position throws
        // from List.get.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
        nameView = (TextView) convertView.findViewById(R.id.text_item);
        RstChannelItem item = getChannel(position);
        nameView.setText(item.getName());
        if (!showLastItem && position == items.size() - 1) {
            nameView.setText("");
        }
        if (selectedIndex == position) {
            nameView.setText("");
        }
        return convertView;
    }
}
