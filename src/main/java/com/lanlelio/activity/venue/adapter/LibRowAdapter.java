/*
 * Base list adapter for rows made of a picture, a title and a line below it. Subclasses supply the
 * three strings for each item through title, desc and image. getView fills the shared row layout
 * with them and loads the picture through ImageLoader. Rows come from the adapter's own list,
 * which only updateItems changes, so later edits to a caller's list show only after updateItems is
 * called again.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Rows of the library screens: a picture, a title and a line below it. */
abstract class LibRowAdapter<T> extends BaseAdapter {
    final Activity activity;
    /**
     * Owned by the adapter; addAll copies the caller's references into it, and only updateItems
     * changes it.
     */
    private final List<T> items = new ArrayList<T>();

    LibRowAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        // Goes through updateItems with refresh true, so a null list starts the adapter with 0
        // rows.
        updateItems(true, items);
    }

    abstract String title(T item);

    abstract String desc(T item);

    abstract String image(T item);

    /** refresh replaces the rows, otherwise the page is appended. */
    public void updateItems(boolean refresh, List<T> page) {
        if (refresh) {
            items.clear();
        }
        // A null page adds nothing but still notifies, so updateItems(true, null) empties the list
        // and getCount returns 0.
        if (page != null) {
            items.addAll(page);
        }
        notifyDataSetChanged();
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
            // Inflated only when no recycled row is given; every view is set again below, so no
            // old text stays on a reused row.
            convertView = View.inflate(activity, R.layout.item_venue_lib_row, null);
        }
        T item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(desc(item));
        ImageLoader.loadImage(activity, image(item), (ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }
}
