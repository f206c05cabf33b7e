/*
 * Screen for public bicycle stations that switches between a list fragment and a map fragment.
 * onCreate sets the title, creates both fragments and adds the list one first. The right-hand
 * button swaps the two fragments, and isListMode tracks which one is showing. onDestroy reports a
 * statistics event for this screen.
 */
package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.BicycleNearListFragment;
import com.lanlelio.activity.nearby.Fragment.BicycleNearMapFragment;
import com.lanlelio.statistic.StatisticManager;

public class BicycleNearActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	private BicycleNearListFragment listFragment;
	private BicycleNearMapFragment mapFragment;

	private ImageButton rightButton;
	public TextView titleText;
	/**
	 * Starts true because onCreate adds the list fragment; it must stay in step with the fragment
	 * actually shown.
	 */
	private boolean isListMode = true;

	public double latitude;
	public double longitude;
	public String searchKeyword;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_nearby_commwork);

		findViewById(R.id.back_image).setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);
		rightButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("宝安区公共自行车分布");

		fragmentManager = getSupportFragmentManager();
		listFragment = new BicycleNearListFragment();
		mapFragment = new BicycleNearMapFragment();
		addFragment(fragmentManager, listFragment);
		StatisticManager.getInstance(this);
		// Stores the screen's start time on the shared static field when it is created.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

	}

	@Override
	protected void onDestroy() {
		//statistic
		StatisticManager.getInstance(this).handleEvent(4,
				"iv_shzx_normal#周边查询#公共自行车");
		super.onDestroy();
	}
	@Override
	protected final void onRetry() {
		super.onRetry();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.edu_right_image_btn:
			if (isListMode) {
				// The map replaces the list, and the button takes the list icon, so the icon
				// always shows what the next tap switches to.
				switchFragment(fragmentManager, listFragment, mapFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
			} else {
				switchFragment(fragmentManager, mapFragment, listFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
			}
			// Flipped only after the swap, so the next tap takes the other branch.
			isListMode = !isListMode;
			break;
		default:
			break;
		}
	}
}
