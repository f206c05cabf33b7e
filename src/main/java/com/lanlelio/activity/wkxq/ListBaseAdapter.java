/*
 * Generic BaseAdapter base over a list of items: count and item lookup tolerate a null list, and
 * each item's id is its position.
 */
package com.lanlelio.activity.wkxq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有ListView的基类
 *
 */
public abstract class ListBaseAdapter<ITEMBEANTYPE> extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so outside changes appear after
     * notifyDataSetChanged.
     */
    List<ITEMBEANTYPE> items;

    public ListBaseAdapter(List<ITEMBEANTYPE> items) {
        this.items = new ArrayList<>();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
