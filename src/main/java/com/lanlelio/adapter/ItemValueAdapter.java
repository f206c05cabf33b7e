/*
 * Shows each item's name and description as two text lines in a bottom-dialog list layout, and
 * recycles rows through a holder kept in the view's tag.
 */
package com.lanlelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.ItemValue;

import java.util.List;

public final class ItemValueAdapter extends BaseAdapter {

	private List<ItemValue> items;

	private Context context;

	private int layoutRes = R.layout.bottom_dialog_listview_item;

	/**
	 * Holds the last size getCount saw and keeps returning it if items is null.
	 */
	private int cachedCount = 0;

	public ItemValueAdapter(Context context, List<ItemValue> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			cachedCount = items.size();
		}
		return cachedCount;
	}

	/**
	 * Returns the position, not the item.
	 */
	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	

	public final class ItemViewHolder {
			 public TextView title;
			 public TextView description;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemValue e = items.get(position);
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = View.inflate(context, layoutRes, null);
			holder.title = (TextView) convertView.findViewById(R.id.bottom_dialog_txt);
			holder.description =(TextView) convertView.findViewById(R.id.bottom_dialog_txt2);
			convertView.setTag(holder);
		} else {
		
			holder = (ItemViewHolder) convertView.getTag();
		}

		
		// Both texts are set on every bind so that a recycled row keeps no text from its earlier
		// item.
		holder.title.setText(e.getName());
		holder.description.setText(e.getDes());
        
		return convertView;
	}

}
