/*
 * Binds a list of RstBicycle entries to rows of the nearby-item layout for an AdapterView. getView
 * inflates a row only when it is given no view to reuse. It caches the row's four child views in a
 * BicycleViewHolder stored as the view tag, and on reuse reads the holder back instead of looking
 * the views up again. Each bind sets the name, the distance text and a pile-lock count label, and
 * gives every row the same bicycle icon.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstBicycle;

import java.util.List;

public final class BicycleListAdapter extends BaseAdapter {
	private Context context;
	private List<RstBicycle> items;
	/**
	 * Same drawable for every row; it is resolved from resources again on each bind in getView.
	 */
	private int iconResId = R.drawable.bicycle;

	final class BicycleViewHolder {
		ImageView icon;
		TextView nameView;
		TextView distanceView;
		TextView addressView;
	}

	public BicycleListAdapter(Context context, List<RstBicycle> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BicycleViewHolder holder;
		if (convertView == null) {
			holder = new BicycleViewHolder();

			convertView = View.inflate(this.context, R.layout.item_list_nearby, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.nearby_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.nearby_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.nearby_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.nearby_addr);

			convertView.setTag(holder);
		} else {
			// This cast holds because every row this adapter returns was tagged with a
			// BicycleViewHolder when it was inflated.
			holder = (BicycleViewHolder) convertView.getTag();
		}

		RstBicycle helper = this.items.get(position);
		holder.nameView.setText(helper.getBname());
		holder.distanceView.setText(helper.getJlString());
		// The count is placed between two fixed labels; for example, a pile-lock value of 12 gives
		// the leading label, then 12, then the trailing label.
		holder.addressView.setText("锁桩数："+helper.getPileLock()+"个");
		holder.icon.setImageDrawable(this.context.getResources().getDrawable(iconResId));
		holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

		return convertView;
	}

}
