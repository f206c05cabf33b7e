/*
 * Binds RstCommunityStation entries to rows of the nearby-item layout for an AdapterView. A row is
 * inflated only when no view is offered for reuse; its four child views are then cached in a
 * StationViewHolder set as the view tag. Each bind loads the station's cover image through
 * ImageLoader with a default drawable resource, then sets the name, distance text and address.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstCommunityStation;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class StationListAdapter extends BaseAdapter {
	private Context context;
	private List<RstCommunityStation> items;

	final class StationViewHolder {
		ImageView icon;
		TextView nameView;
		TextView distanceView;
		TextView addressView;
	}

	public StationListAdapter(Context context, List<RstCommunityStation> items) {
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
		// The id is the position itself, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView == null) {
			holder = new StationViewHolder();

			convertView = View.inflate(this.context, R.layout.item_list_nearby, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.nearby_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.nearby_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.nearby_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.nearby_addr);

			convertView.setTag(holder);
		} else {
			// This cast is valid because every row this adapter creates carries a
			// StationViewHolder tag.
			holder = (StationViewHolder) convertView.getTag();
		}

		RstCommunityStation helper = this.items.get(position);
		// The icon is always handed to ImageLoader, even on reused rows, so each bind replaces the
		// previous row's image request.
		ImageLoader.loadImage(context, helper.getCorver(), holder.icon, R.drawable.default_listnews);

		holder.nameView.setText(helper.getName());
		holder.distanceView.setText(helper.getDistanceStr());
		holder.addressView.setText(helper.getAddress());

		return convertView;

	}

}
