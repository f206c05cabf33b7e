/*
 * Adapts a list of RstVenue records to rows of the item_venue_venue layout and narrows that list
 * by a text query. getView fills each row from the current venues list and makes its container
 * open VenueVenueDetails with the venue id passed as a string extra. The filter takes a copy of
 * the list into originalVenues on its first run and always searches that copy. publishResults then
 * replaces venues with the result, so both the rows and their click targets follow the last query
 * applied.
 */
package com.lanlelio.activity.venue.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueVenueDetails;
import com.lanlelio.imp.model.venue.RstVenue;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class VenueAdapter extends BaseAdapter implements Filterable {
	
	
	private Activity activity;
	/**
	 * Public, and replaced by publishResults after each filter run; getCount treats null as empty,
	 * but getView reads it with no null check.
	 */
	public List<RstVenue> venues;
	
	public VenueAdapter(Activity activity, List<RstVenue> venues) {
		this.activity = activity;
		this.venues = venues;
	}

	@Override
	public int getCount() {
		return venues == null ? 0 : venues.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RstVenue venue = venues.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when the list view offers no recycled row; the holder kept in the tag
			// saves the four findViewById calls when a row is reused.
			convertView = View.inflate(activity, R.layout.item_venue_venue, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_venue_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_venue_name);
			holder.location = (TextView) convertView.findViewById(R.id.tv_venue_location);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Concatenating with an empty string makes the argument a String whatever getPicture
		// returns, and a null reference becomes the text "null".
		ImageLoader.loadImage(activity, "" + venue.getPicture(), holder.image);

		holder.name.setText(venue.getName());
		holder.location.setText(venue.getAddress());
		
		// The listener is set again on every bind, so a recycled row opens the venue now at its
		// position; the lookup in venues happens at click time, after any later filter.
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

	private final class ViewHolder {
		ImageView image;
		TextView name;
		RelativeLayout container;
		TextView location;
	}
	
	/**
	 * Created on the first getFilter call and reused afterwards, so originalVenues is filled only
	 * once for the adapter's lifetime.
	 */
	private VenueFilter venueFilter;
	private List<RstVenue> originalVenues;
	
	@Override
	public Filter getFilter() {
		if (venueFilter == null) {
			venueFilter = new VenueFilter();
		}
		
		return venueFilter;
	}
	
	private final class VenueFilter extends Filter {

		@SuppressLint("DefaultLocale") 
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			
			// The snapshot is taken from venues as it is at the first filtering; every later query
			// searches this copy, so widening a query brings back rows that an earlier query
			// removed.
			if (originalVenues == null) {
				originalVenues = new ArrayList<RstVenue>(venues);
			}
			
			if (prefix == null || prefix.length() == 0) {
				// The cast holds because originalVenues is only ever built as an ArrayList; an
				// empty query publishes the snapshot object itself.
				ArrayList<RstVenue> list = (ArrayList<RstVenue>) originalVenues;
				results.values = list;
				results.count = list.size();
			} else {
				// Both sides are lowercased with the default locale, so matching ignores case.
				String prefixString = prefix.toString().toLowerCase();
				
				ArrayList<RstVenue> valueLst = (ArrayList<RstVenue>) originalVenues;
				
				int count = valueLst.size();
				ArrayList<RstVenue> newValues = new ArrayList<RstVenue>(count);
				
				
				for (int i = 0; i < count; i++) {
					RstVenue value = valueLst.get(i);
					// Null entries are skipped, so they never reach getView.
					if (value == null) {
						continue;
					}
					// Matches the query anywhere in the name or the description, not just at the
					// start; for example, "ark" matches a name of "Sports Park". The address is
					// not searched.
					if ((value.getName() != null && value.getName().toLowerCase().contains(prefixString))
							|| (value.getDescription() != null && value.getDescription().toLowerCase().contains(prefixString)))  {
						newValues.add(value);
					}
				}
				
				results.values = newValues;
				results.count = newValues.size();
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			venues = (List<RstVenue>) results.values;
			// A non-empty result redraws the rows, while an empty one calls
			// notifyDataSetInvalidated so the list view treats its data as no longer valid.
			if (results.count > 0) {
				VenueAdapter.this.notifyDataSetChanged();
			} else {
				VenueAdapter.this.notifyDataSetInvalidated();
			}
		}
		
	}
	
}
