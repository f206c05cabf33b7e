/*
 * Screen for community workstations that switches between a list fragment and a map fragment.
 * onCreate sets the title, creates both fragments and adds the list one first. The right-hand
 * button swaps them, and isListMode records which is showing. onDestroy reports a statistics event
 * tagged for this screen.
 */
package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.CommworkNearListFragment;
import com.lanlelio.activity.nearby.Fragment.CommworkNearMapFragment;
import com.lanlelio.statistic.StatisticManager;

import java.util.ArrayList;

public class CommWorkstationNearActivity extends BaseActivity implements View.OnClickListener{

	private FragmentManager fragmentManager;
	private CommworkNearListFragment listFragment;
	private CommworkNearMapFragment mapFragment;
	
	private ImageButton rightButton;
	public TextView titleText;
	/**
	 * True at start because the list fragment is the one added in onCreate.
	 */
	private boolean isListMode = true;
	
	public double latitude;
	public double longitude;
	public String searchKeyword;
	
	private ArrayList<View> viewList = new ArrayList<View>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_nearby_commwork);
		
		findViewById(R.id.back_image).setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);
		rightButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("社区工作站");
		
		fragmentManager = getSupportFragmentManager();
		listFragment = new CommworkNearListFragment();
		mapFragment  = new CommworkNearMapFragment();
		// Only the list fragment is added here; the map fragment goes in on the first toggle.
		addFragment(fragmentManager, listFragment);
		StatisticManager.getInstance(this);
		// Records the screen's start time on the shared static statistics field.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

	}
	@Override
	protected void onDestroy() {
		//statistic
		StatisticManager.getInstance(this).handleEvent(4,
				"iv_shzx_normal#周边查询#社区工作站");
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.edu_right_image_btn:
			if (isListMode) {
				// Leaving list mode shows the map and gives the button the list icon, so it names
				// the next view.
				switchFragment(fragmentManager, listFragment, mapFragment);
				rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
			} else {
				switchFragment(fragmentManager, mapFragment, listFragment);
				rightButton.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
			}
			// Flipped after the swap so the next tap reverses it.
			isListMode = !isListMode;
			break;
		default:
			break;
		}
	}

}
