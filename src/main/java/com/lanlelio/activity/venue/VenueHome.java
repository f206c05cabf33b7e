/*
 * Shows the culture-and-sports menu screen. onCreate binds six tiles to this activity as click
 * listener and asks ReadingApi for venue types. onClick maps each tile id to the screen it opens.
 * Only the booking-management tile is gated: first on a logged-in user, then on that user's
 * venue-admin flag.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.view.UIBackView;

public class VenueHome extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue);
		UIBackView v = (UIBackView) findViewById(R.id.back);
		v.setAddActivty(this);
		v.setTitleText("文体");
		findViewById(R.id.venue_hdzx).setOnClickListener(this);// 活动资讯
		findViewById(R.id.venue_hdsp).setOnClickListener(this);// 活动视频
		findViewById(R.id.venue_cgkf).setOnClickListener(this);// 场馆预约开放
		findViewById(R.id.venue_zstsg).setOnClickListener(this);// 掌上图书馆
		findViewById(R.id.venue_hdbm).setOnClickListener(this);// 活动报名
		findViewById(R.id.venue_ydgl).setOnClickListener(this);// 预订管理

		// Fires a venue-type request when the menu opens; its result is not read in this class.
		ReadingApi.getInstance().getVenueTypes();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.venue_hdzx:
			this.openActivity(VenueNews.class);
			break;
		case R.id.venue_hdsp:
			this.openActivity(VenueVideo.class);
			break;
		case R.id.venue_hdbm:
			this.openActivity(VenueActListActivity.class);
			break;
		case R.id.venue_zstsg:
			this.openActivity(VenueLibraryHome.class);
			break;
		case R.id.venue_cgkf:
			this.openActivity(VenueVenueReservation.class);
			break;
		case R.id.venue_ydgl:
			
			// With no user, the login screen is started and a toast explains why. Returning here
			// keeps the admin check below from calling isCgAdm on a null user.
			if (MyApplication.getUserInfo()==null) {
				startActivity(new Intent(this, LoginActivity.class));
				showToast("对不起，请登录后使用！");		
				return;
			}
			if (!MyApplication.getUserInfo().isCgAdm()) {
				showToast("对不起，本功能仅限场馆管理员使用！");		
				return;
			}
			this.openActivity(VenueVenueOrderManager.class);
			break;

		default:
			break;
		}
	}
}
