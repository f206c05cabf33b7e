/*
 * Shows date strings as checkbox cells, with one cell at selectedIndex checked and showing a
 * price. Callers change the selection through setSelection or the public fields, and then have to
 * notify the adapter, because nothing here calls notifyDataSetChanged.
 */
package com.lanlelio.activity.venue.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueVenueOrderSelect;

import java.util.ArrayList;
import java.util.List;

public final class VenueDateAdapter extends BaseAdapter {

	private VenueVenueOrderSelect activity;
	private List<String> dates = new ArrayList<String>();
	/**
	 * Index of the single checked date; starts at the first date.
	 */
	public int selectedIndex = 0;
	public float price = 0.0f;
	
	public VenueDateAdapter(VenueVenueOrderSelect activity, List<String> dates) {
		this.activity = activity;
		this.dates  = dates;
	}
	
	/**
	 * Only stores the values; cells show the new index and price once the adapter is notified and
	 * redraws.
	 */
	public void setSelection ( int selection , float price) {
		selectedIndex = selection;
		this.price = price;
	}
	
	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so each cell's checked
		// state comes from selectedIndex alone.
		convertView = View.inflate(activity, R.layout.item_gv_venue_date, null);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		
		if (position == selectedIndex) {
			check.setChecked(true);
			// Float concatenation prints a price of 80 as "¥ 80.0".
			tv_price.setText("¥ " + price);
			tv_price.setVisibility(View.VISIBLE);
		} else {
			check.setChecked(false);
			tv_price.setVisibility(View.GONE);
		}
		check.setText(dates.get(position));
		
		return convertView;
		
	}

}
