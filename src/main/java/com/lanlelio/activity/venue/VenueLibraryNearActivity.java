/*
 * Hosts the nearby-library screen. It holds a map fragment and a list fragment and swaps between
 * them with the right title button. The map fragment is added first. The list fragment writes the
 * searched place name and coordinates into the public regionName, latitude and longitude fields.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.widget.ExpandTabView.ExpandTabViewForTran;

import java.util.ArrayList;

public class VenueLibraryNearActivity extends BaseActivity implements OnClickListener
	
{
	
	/**
	 * Written by VenueLibraryNearListFragment in onActivityResult after an address search,
	 * together with latitude and longitude.
	 */
	public String regionName;

	public double latitude;

	public double longitude;

	public TextView titleView;

	private FragmentManager fragmentManager;

	private VenueLibraryNearListFragment listFragment;

	private VenueLibraryNearMapFragment mapFragment;

	private ExpandTabViewForTran expandTabView;

	private ArrayList<View> tabViews = new ArrayList<View>();

	private boolean mapShown = false;

	private ImageButton rightButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_library);
		this.findViewById(R.id.back_image).setOnClickListener(this);
		this.expandTabView = (ExpandTabViewForTran) findViewById(R.id.expandtab_view);
		this.rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);
		this.rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
		this.rightButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title);
		fragmentManager = getSupportFragmentManager();
		listFragment = new VenueLibraryNearListFragment();
		mapFragment = new VenueLibraryNearMapFragment();
		
		addFragment(fragmentManager, mapFragment);
		
		ArrayList<String> mTextArray = new ArrayList<String>();
        titleView.setText("附近图书馆");
		// The tab bar is hidden and given an empty label list, so only the title shows in the
		// header.
		expandTabView.setVisibility(View.GONE);
		expandTabView.setValue(mTextArray, tabViews);
		titleView.setVisibility(View.VISIBLE);

	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.edu_right_image_btn:
			// mapShown starts false and flips after every click. When it is false, switchFragment
			// gets mapFragment before listFragment and the button takes the map icon. When it is
			// true, the order is reversed and the list icon returns.
			if (mapShown) {
				switchFragment(fragmentManager, listFragment, mapFragment);
				rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);				
			} else {
				switchFragment(fragmentManager, mapFragment, listFragment);
				rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
			}
			mapShown = !mapShown;
			break;
		default:
			break;
		}
		
	}
}
