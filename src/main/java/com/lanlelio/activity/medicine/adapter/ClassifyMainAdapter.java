/*
 * Adapter for a list of category names that highlights one row. The row at selectedPosition gets
 * the item_gray background, and every other row gets white. Rows reuse inflated views through a
 * holder stored in the view's tag.
 */
package com.lanlelio.activity.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.List;

/**
 * 分类页主列表适配器
 */
public final class ClassifyMainAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private ClassifyMainHolder holder;
    @SuppressWarnings("unused")
    private boolean checkable = true;

    /**
     * Index of the highlighted row, 0 by default. It is read only in getView, so after changing it
     * the caller must call notifyDataSetChanged for the highlight to move.
     */
    public int selectedPosition = 0;

    public ClassifyMainAdapter(Context context, List<String> itemNames) {
        this.context = context;
        this.items = itemNames;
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
            convertView = View.inflate(context, R.layout.item_classify_mainlist, null);
            holder = new ClassifyMainHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyMainHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position));
        // Both branches set the colour because a recycled view may still carry the highlight from
        // another position.
        if (position == selectedPosition) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.item_gray));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    private static final class ClassifyMainHolder {
        TextView title;
        RelativeLayout layout;

        public ClassifyMainHolder(View view) {
            title = (TextView) view.findViewById(R.id.mainItem_txt);
            layout = (RelativeLayout) view.findViewById(R.id.mainList_layout);
        }
    }

}
