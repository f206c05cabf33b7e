/*
 * Entry screen for transport features: tapping the parking area opens ParkMapSearchActivity and
 * tapping the bus area opens BusHomeActivity, both through openActivity.
 */
package com.lanlelio.activity.traffic;

import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class TransportationActivity extends BaseActivity implements
		View.OnClickListener {

	private UIBackView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transportation);
		findViewById(R.id.park_layout).setOnClickListener(this);
		findViewById(R.id.bus_layout).setOnClickListener(this);
		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setAddActivty(this);
		titleBar.setTitleText("交通出行");
	}

	@Override
	public void onClick(View view) {
		// Clicks from views other than the two registered layouts fall to default and do nothing.
		switch (view.getId()) {
		case R.id.park_layout:
			openActivity(ParkMapSearchActivity.class);
			break;
		case R.id.bus_layout:
			openActivity(BusHomeActivity.class);
			break;

		default:
			break;
		}
	}
}
