/*
 * Binds RstVenue records to item_venue_venue rows and opens VenueVenueDetails for the tapped row,
 * with no filtering. Rows are recycled through a ViewHolder kept in each view's tag. Each bind
 * loads the picture, sets the name and address, and replaces the container's click listener. The
 * public venues list is read directly at bind time and at click time, so it has to be non-null
 * before the list view asks for a count.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueVenueDetails;
import com.lanlelio.imp.model.venue.RstVenue;
import com.lanlelio.util.ImageLoader;

import java.util.List;

public final class VenueListAdapter2 extends BaseAdapter {
	
	private Activity activity;
	/**
	 * Public, so callers can swap or edit it; they then need notifyDataSetChanged for the rows to
	 * follow.
	 */
	public List<RstVenue> venues;
	
	
	public VenueListAdapter2(Activity activity, List<RstVenue> venues) {
		this.activity = activity;
		this.venues = venues;
	}


	@Override
	public int getCount() {
		// No null check, so a null list throws on the first layout.
		return venues.size();
	}

	@Override
	public Object getItem(int position) {
		return venues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.item_venue_venue, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_venue_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_venue_name);
			holder.location = (TextView) convertView.findViewById(R.id.tv_venue_location);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RstVenue venue = venues.get(position);
		// The + "" turns the picture value into a String, and a null reference becomes "null".
		ImageLoader.loadImage(activity, venue.getPicture() + "", holder.image);
		
		holder.name.setText(venue.getName());
		holder.location.setText(venue.getAddress());
		
		// Set again on every bind so a recycled row opens the venue at its current position, with
		// the id sent as the string extra "venueId".
		holder.container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(
						new Intent(activity, VenueVenueDetails.class)
						.putExtra("venueId", "" + venues.get(position).getId()));
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's four child views so findViewById runs only when a row is first inflated.
	 */
	final class ViewHolder {
		ImageView image;
		TextView name;
		RelativeLayout container;
		TextView location;
	}

}
