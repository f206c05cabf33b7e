/*
 * Supplies one ViewPager page per RstPlaceMark, inflated from the nearby menu layout.
 * instantiateItem shows the place's name, address and distance text and builds the location line
 * from the host activity's address field. It attaches two toast handlers and a detail button that
 * starts WifiNearbyDetail with the id and a distance value. The constructor casts the activity to
 * WifiNearActivity, so another type throws ClassCastException. Each page view is added to the
 * pager and returned as its own key, so isViewFromObject is an equals check and destroyItem casts
 * the key back to a View to remove it.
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
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.activity.nearby.WifiNearbyDetail;
import com.lanlelio.imp.model.nearby.RstPlaceMark;

import java.util.List;

public class WifiPageAdapter extends PagerAdapter {
	private WifiNearActivity activity;
	private LayoutInflater inflater;
	private List<RstPlaceMark> placeMarks;
	/**
	 * Reassigned by each instantiateItem call, so it holds only the last page created.
	 */
	private View currentView;
	private TextView locationText;

	public WifiPageAdapter(Activity activity, List<RstPlaceMark> placeMarks) {
		this.activity = (WifiNearActivity) activity;
		inflater = LayoutInflater.from(activity);
		this.placeMarks = placeMarks;
	}

	@Override
	public int getCount() {
		return this.placeMarks.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page view matches only the object that was returned for it as key.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		currentView = inflater.inflate(R.layout.viewpager_nearby_menu,
				container, false);

		ImageButton btn = (ImageButton) currentView.findViewById(R.id.detail);
		TextView nameText = (TextView) currentView.findViewById(R.id.name);
		TextView addrText = (TextView) currentView.findViewById(R.id.address);
		TextView distance = (TextView) currentView.findViewById(R.id.distance);
		// address must be non-null here, or startsWith throws.
		locationText = (TextView) currentView.findViewById(R.id.cur_location_txt);
		
		// drop the leading country/province prefix
		if (activity.address.startsWith("中国广东省")) {
			// The prefix is five characters long, so substring(5) keeps only what follows it; any
			// other address is shown whole after the label.
			locationText.setText("当前位置:" + activity.address.substring(5));
		} else {
			locationText.setText("当前位置:" + activity.address);
		}
		
		LinearLayout goTo = (LinearLayout) currentView.findViewById(R.id.ll_goto);
		LinearLayout callTo = (LinearLayout) currentView.findViewById(R.id.ll_callto);
		RstPlaceMark placeMark = placeMarks.get(position);

		nameText.setText(placeMark.getName());

		addrText.setText(placeMark.getAddress());
		// The page shows getJlStr, while the detail extra below sends getJl under the distance
		// key.
		distance.setText(placeMark.getJlStr());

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
				Intent intent = new Intent(activity, WifiNearbyDetail.class);
				// Both values are read from the list at click time through the captured position,
				// under literal extra keys that any receiver must match.
				intent.putExtra("mId", placeMarks.get(position).getId());
				intent.putExtra("distance", placeMarks.get(position).getJl());
				activity.startActivity(intent);
			}
		});

		((ViewPager) container).addView(currentView, 0);
		return currentView;
	}
}
