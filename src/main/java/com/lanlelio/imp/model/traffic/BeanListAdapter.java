/*
 * Feeds a list widget from a list of items, showing one name per row in the item_businfo layout.
 * viewType picks how each item is read: 0 casts it to LineBean and shows its line name, 1 casts it
 * to StationBean and shows its station name.
 */
package com.lanlelio.imp.model.traffic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.util.List;

public final class BeanListAdapter<T> extends BaseAdapter {

	private List<T> items;
	private int viewType;
	private Context context;

	public BeanListAdapter(Context context, List<T> items, int viewType) {
		this.items = items;
		this.context = context;
		this.viewType = viewType;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates only when no recycled row is given and keeps the TextView in the row's tag, so
		// later calls skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(this.context, R.layout.item_businfo, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 0: 线路列表，1: 站点列表
		switch (viewType) {
		case 0:
			// Items that are not LineBean throw ClassCastException here.
			LineBean lineBean = (LineBean) this.items.get(position);
			viewHolder.nameView.setText(lineBean.getLineName());
			break;
		case 1:
			StationBean stationBean = (StationBean) this.items.get(position);
			viewHolder.nameView.setText(stationBean.getStationName());
			break;
		}

		// For a viewType other than 0 or 1 no text is set, so a recycled row still shows its
		// previous name.
		return convertView;
	}

	// item的viewHolder
	final class ViewHolder {
		TextView nameView;
	}

}
