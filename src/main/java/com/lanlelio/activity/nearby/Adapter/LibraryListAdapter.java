/*
 * Binds RstLibrary entries to rows of the nearby-item layout, caching each row's child views in a
 * LibraryViewHolder kept as the view tag. Each bind loads the library picture into the icon
 * through ImageLoader, passing a default drawable resource, and sets the name and address. It then
 * branches on mode: mode 1 hides the distance and puts a location marker to the right of the
 * address. Any other value shows the distance text and clears the marker. One marker drawable,
 * built in the constructor, is shared by every row.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class LibraryListAdapter extends BaseAdapter {
	private Context context;
	private List<RstLibrary> libraries;
	private Drawable arrowDrawable;
	/**
	 * Fixed at construction, so every row of one adapter takes the same branch in getView.
	 */
	private int mode;

	final class LibraryViewHolder {
		ImageView icon;
		TextView nameView;
		TextView distanceView;
		TextView addressView;
	}

	public LibraryListAdapter(Context context, List<RstLibrary> libraries, int mode) {
		this.context = context;
		this.libraries = libraries;
		this.mode = mode;
		this.arrowDrawable = context.getResources().getDrawable(R.drawable.map_location_selector);
		// setCompoundDrawables draws a drawable at its current bounds, so they are set once here
		// to its minimum size; without this the marker would keep empty bounds.
		this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return this.libraries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.libraries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LibraryViewHolder holder;
		if (convertView == null) {
			holder = new LibraryViewHolder();

			convertView = View.inflate(this.context, R.layout.item_list_nearby, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.nearby_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.nearby_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.nearby_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.nearby_addr);

			convertView.setTag(holder);
		} else {
			// This cast holds because each row inflated above was tagged with a LibraryViewHolder.
			holder = (LibraryViewHolder) convertView.getTag();
		}

		RstLibrary helper = this.libraries.get(position);
		ImageLoader.loadImage(context, helper.getPicture(), holder.icon, R.drawable.default_listnews);

		holder.nameView.setText(helper.getName());
		// mode 1 hides the distance and shows a location marker next to the address
		if (mode == 1) {
			holder.distanceView.setVisibility(View.GONE);
			holder.addressView.setText(helper.getAddress());
			holder.addressView.setCompoundDrawables(null, null, this.arrowDrawable, null);
		} else {
			// Visibility and the marker are set explicitly in both branches, so a recycled row's
			// look depends only on mode, not on what it showed before.
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(helper.getJlString());
			holder.addressView.setText(helper.getAddress());
			holder.addressView.setCompoundDrawables(null, null, null, null);
		}

		return convertView;

	}

}
