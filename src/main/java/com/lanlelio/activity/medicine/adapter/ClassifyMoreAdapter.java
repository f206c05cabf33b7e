/*
 * Adapter that shows a list of strings, one per row. It inflates item_classify_morelist only when
 * no recycled view is given; otherwise it reuses the holder kept in the view's tag.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.List;

/**
 * 分类页详细列表适配器
 */
public final class ClassifyMoreAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to the list appear after
     * notifyDataSetChanged.
     */
    private List<String> items;
    private Context context;
    private MoreItemHolder holder;

    public int selectedPosition = 0;

    public ClassifyMoreAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classify_morelist, null);
            holder = new MoreItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so only the text needs to be set.
            holder = (MoreItemHolder) convertView.getTag();
        }
        holder.titleText.setText(items.get(position));
        return convertView;
    }

    private static final class MoreItemHolder {
        TextView titleText;

        public MoreItemHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.moreItem_text);
        }
    }

}
