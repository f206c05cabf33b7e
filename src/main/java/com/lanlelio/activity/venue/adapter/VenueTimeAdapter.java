/*
 * Shows one cell per bookable hour of a given day, with its time range, its price and whether it
 * can still be chosen. Each bind formats the hour as HH:00-HH:00 and looks up the price by the
 * hour's decimal string. It disables the cell if the activity's used infos already book that day
 * and hour. checkedHours is kept by callers, and getView ticks only the enabled cells that appear
 * in it.
 */
package com.lanlelio.activity.venue.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.venue.VenueVenueOrderSelect;
import com.lanlelio.imp.model.venue.RstUsedInfo;
import com.lanlelio.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class VenueTimeAdapter extends BaseAdapter {

	private VenueVenueOrderSelect activity;
	/**
	 * Keyed by the hour as a decimal string, such as "9" and not "09", with the price held as a
	 * numeric string.
	 */
	private HashMap<String, String> prices;
	/**
	 * Must parse as an integer, or getView throws NumberFormatException.
	 */
	private String dayOffset;
	private ArrayList<RstUsedInfo> usedInfos;
	private List<Integer> hourList = new ArrayList<Integer>();
	/**
	 * Hours from 0 to 23 in display order; position maps to hours[position].
	 */
	private int[] hours;
	public List<Integer> checkedHours = new ArrayList<Integer>();
	
	
	public VenueTimeAdapter(VenueVenueOrderSelect activity, HashMap<String, String> prices, String dayOffset, int[] hours) {
		this.activity = activity;
		this.prices = prices;
		this.dayOffset = dayOffset;
		this.hours = hours;
	}
	
	@Override
	public int getCount() {
		return hours.length;
	}

	@Override
	public Object getItem(int position) {
		return hours[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(activity, R.layout.item_gv_venue_times, null);
		TextView times=(TextView) convertView.findViewById(R.id.time);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		
		int hour = hours[position];
		// Hour 23 wraps to 0, so the last slot reads 23:00-00:00.
		int endHour = hours
			[position] == 23 ? 0 : hours[position] + 1;
		
		// Single digits are padded: hour 9 gives 09:00-10:00.
		times.setText((hour < 10 ? "0" + hour : String.valueOf(hour)) + ":00-" + (endHour < 10 ? "0" + endHour : String.valueOf(endHour)) +":00");
		String price = prices.get("" + hours[position]);
		// A missing, empty or zero price shows the free label; otherwise the price is cut to whole
		// units, so "45.8" shows ¥45.
		double a = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
		if (TextUtils.isEmpty(price) || a == 0) {
			check.setText("免费");
		} else {
			check.setText("¥" + (int) a);
		}
		Date current = new Date();
		// dayOffset is parsed as an integer, and 0 means today. Today, the current hour is
		// disabled along with earlier ones: at 14:30, slots up to 14 are disabled.
		if (hours[position] <= current.getHours() && Integer.parseInt(dayOffset) == 0) {
			check.setEnabled(false);
			check.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.venue_radius_bg3));
		} else {
			check.setEnabled(true);
			check.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.venus_radius_bg_selector));
			
			// Fetched from the activity on every bind of a cell that is still open by time; a cell
			// is disabled when any entry's booking date is dayOffset days away and its booking
			// time equals this hour.
			usedInfos = activity.getArenaUsedInfos();
			for (int i = 0; i < usedInfos.size(); i++) {
				if (DateHelper.daysUntil(usedInfos.get(i).getBookingDate()) == Integer.parseInt(dayOffset) && usedInfos.get(i).getBookingTime() == hours[position]) {
					check.setEnabled(false);
					check.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.venue_radius_bg3));
				}
			}
		}
		
		// Enabled cells follow checkedHours; an hour whose cell is disabled stays in checkedHours
		// but is never ticked here.
		if (checkedHours.contains(hours[position])) {
			if (check.isEnabled()) {
				check.setChecked(true);
			}
		} else {
			if (check.isEnabled()) {
				check.setChecked(false);
			}
		}
		
		return convertView;
	}

}
