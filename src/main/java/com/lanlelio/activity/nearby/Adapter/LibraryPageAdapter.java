/*
 * Supplies one ViewPager page per RstLibrary, inflated from the nearby menu layout.
 * instantiateItem shows the library's name, address and distance text and prefixes a location line
 * from the host activity's searchName. It wires two toast handlers and a detail button that starts
 * LibNearbyDetail with the id, lat and lng. The constructor casts the activity to
 * LibraryNearActivity, which throws ClassCastException for any other type, and keeps both typed
 * and plain references to the same object. Each page view is added to the pager and returned as
 * its own key, which isViewFromObject checks with equals and destroyItem removes.
 */
package com.lanlelio.activity.nearby.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.nearby.LibNearbyDetail;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.imp.model.nearby.RstLibrary;

import java.util.List;

public class LibraryPageAdapter extends PagerAdapter {

	private LibraryNearActivity libraryActivity;
	private LayoutInflater inflater;
	/**
	 * Same object as libraryActivity; this reference is used for toasts and for starting the
	 * detail screen.
	 */
	private Activity activity;
	private List<RstLibrary> libraries;
	private TextView locationText;
	/**
	 * Reassigned by each instantiateItem call, so it holds only the most recently created page.
	 */
	private View currentView;
	

	public LibraryPageAdapter(Activity activity,
			List<RstLibrary> libraries) {
		this.activity = activity;
		libraryActivity = (LibraryNearActivity) activity;
		this.inflater = LayoutInflater.from(activity);
		this.libraries = libraries;
	}

	@Override
	public int getCount() {
		return this.libraries.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object arg2) {
		((ViewPager) container).removeView((View) arg2);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		currentView = inflater.inflate(R.layout.viewpager_nearby_menu, container,
				false);

		ImageButton btn = (ImageButton) currentView.findViewById(R.id.detail);
		TextView nameText = (TextView) currentView.findViewById(R.id.name);
		TextView addrText = (TextView) currentView.findViewById(R.id.address);
		TextView distance = (TextView) currentView.findViewById(R.id.distance);
		locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
		
		// drop the leading country/province prefix
		if (libraryActivity.searchName.startsWith("中国广东省")) {
			// The prefix is five characters, so substring(5) keeps exactly what follows it; a null
			// searchName makes startsWith throw.
			locationText.setText("当前位置:" + libraryActivity.searchName.substring(5));
		} else {
			locationText.setText("当前位置:" + libraryActivity.searchName);
		}

		LinearLayout goTo = (LinearLayout) currentView.findViewById(R.id.ll_goto);
		LinearLayout callTo = (LinearLayout) currentView.findViewById(R.id.ll_callto);
		
		RstLibrary r = libraries.get(position);

		nameText.setText(r.getName());
		addrText.setText(r.getAddress());
		// Unlike the bicycle pages, library pages keep the distance view visible and fill it.
		distance.setText(r.getJlString());

		goTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows a short toast with the literal text only.
				Toast.makeText(activity, "goto", Toast.LENGTH_SHORT).show();
			}
		});

		callTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "callto", Toast.LENGTH_SHORT).show();
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, LibNearbyDetail.class);
				// Values are read from the list at click time through the captured position, under
				// literal extra keys that a receiver must match.
				intent.putExtra("mId", libraries.get(position).getId());
				intent.putExtra("lat", libraries.get(position).getLat());
				intent.putExtra("lng", libraries.get(position).getLng());
				activity.startActivity(intent);
			}
		});

		((ViewPager) container).addView(currentView, 0);

		return currentView;
	}
}
