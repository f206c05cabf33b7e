/*
 * Hosts the nearby self-service terminal screen. It starts on a list fragment and swaps to a map
 * fragment and back each time the right title button is tapped. The title is fixed and stays
 * visible throughout. Creation records a start time with StatisticManager and destruction reports
 * an event.
 */
package com.lanlelio.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.nearby.Fragment.TeriminalNearMapFragment;
import com.lanlelio.activity.nearby.Fragment.TerminalNearListFragment;
import com.lanlelio.statistic.StatisticManager;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TerminalNearActivity extends BaseActivity implements View.OnClickListener {
	public TextView titleText;
	private ImageButton rightButton;
	private TerminalNearListFragment listFragment;
	private TeriminalNearMapFragment mapFragment;
	private FragmentManager fragmentManager;

	/**
	 * True while the list is shown; flipped after each switch so the next tap goes the other way.
	 */
	private boolean showingList = true; // 悬浮按钮显示列表

	/**
	 * Public and never assigned in this class.
	 */
	public double latitude, longitude;
	public String keyword;

	private ArrayList<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nearby_commwork);

		findViewById(R.id.back_image).setOnClickListener(this);

		rightButton = (ImageButton) findViewById(R.id.edu_right_image_btn);

		rightButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("自助社保终端机");
		fragmentManager = getSupportFragmentManager();
		listFragment = new TerminalNearListFragment();
		mapFragment = new TeriminalNearMapFragment();
		// Only the list fragment is added at creation; the map fragment joins through
		// switchFragment on the first toggle.
		addFragment(fragmentManager, listFragment);

		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		StatisticManager.getInstance(this).handleEvent(4, "iv_shzx_normal#周边查询#社保终端机");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.edu_right_image_btn:
			if (showingList) {
				// The button background shows where the next tap leads: the list selector while
				// the map is shown, the map selector while the list is shown.
				switchFragment(fragmentManager, listFragment, mapFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_list_selector);
			} else {
				switchFragment(fragmentManager, mapFragment, listFragment);
				rightButton
						.setBackgroundResource(R.drawable.edu_schoolquery_rightbtn_map_selector);
			}
			showingList = !showingList;
			break;

		default:
			break;
		}

	}
}
