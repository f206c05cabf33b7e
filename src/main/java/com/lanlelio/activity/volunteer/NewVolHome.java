/*
 * Volunteer home screen that shows the current person's summary and routes to the volunteer
 * features. refreshData runs on create and on every resume: it has VolunteerAuthHelper reload the
 * volunteer data and fills the header by role. It then picks the labels of two tiles from
 * UserManager.isValidBaCode for the last user name. onClick uses the same validBaCode flag to
 * choose which screen those tiles open, and it puts the profile and scan routes behind
 * ensureLoggedIn. The statistic manager gets a start time in onCreate and records the service app
 * in onDestroy.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstAdmPersonal;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.RstUsPersonal;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.LoginDialog;
import com.lanlelio.widget.ContactsDialog;

/**
 * 义工新版首页
 *
 */
public class NewVolHome extends BaseActivity implements View.OnClickListener {
	private TextView activityText, signText;
	private ImageView headImage, signImage;
	/**
	 * Recomputed by every refreshData call; onClick reads the most recent result.
	 */
	private boolean validBaCode = true;

	TextView nameText;
	TextView startTimeText;
	TextView creditText;
	TextView cancelText;
	TextView absenceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_new_home);
		nameText = (TextView) findViewById(R.id.vol_name);
		startTimeText = (TextView) findViewById(R.id.vol_stime);
		creditText = (TextView) findViewById(R.id.vol_cxzs);
		cancelText = (TextView) findViewById(R.id.vol_cancel);
		absenceText = (TextView) findViewById(R.id.vol_absence);

		activityText = (TextView) findViewById(R.id.tv_hd);
		signText = (TextView) findViewById(R.id.tv_qd);
		headImage = (ImageView) findViewById(R.id.head);
		signImage = (ImageView) findViewById(R.id.tv_qd_img);
		findViewById(R.id.vol_grzx_btn).setOnClickListener(this);
		findViewById(R.id.new_vol_sq).setOnClickListener(this);
		findViewById(R.id.new_vol_hd).setOnClickListener(this);
		findViewById(R.id.new_vol_qd).setOnClickListener(this);
		findViewById(R.id.new_vol_fc).setOnClickListener(this);
		findViewById(R.id.vol_new_active).setOnClickListener(this);
		findViewById(R.id.liner_back).setOnClickListener(this);

		refreshData();

		StatisticManager.getInstance(this);
		// Marks when this screen started; onDestroy later records appItemInfo through the same
		// manager.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	protected void onDestroy() {
		StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so on first show refreshData runs twice; after that it
		// reloads each time the screen returns to the front.
		refreshData();
	}

	/**
	 * 刷新义工信息
	 */
	private void refreshData() {
		VolunteerAuthHelper authHelper = VolunteerAuthHelper.getInstance();
		authHelper.refreshVolData(this, loadingView, nameText, new CallbackStub() {
			@Override
			public void onPersonal(RstPersonal personal) {
				super.onPersonal(personal);
				if (personal != null) {
					

					// roleType "2" fills the full user summary with counts; "1" shows the admin's
					// real name and dashes and hides the absence and cancel lines; any other value
					// leaves the views as they were.
					String roleType = personal.getRoleType();
					if ("2".equals(roleType)) {
						RstUsPersonal user = personal.getUser();
						nameText.setText(user.getRealName());
						if (!TextUtils.isEmpty(user.getPhoto())) {
							// The photo is a path appended to ServerConfig.oaImageUrl; with an
							// empty path, the head image is left unchanged.
							ImageLoader.loadImage(context, ServerConfig.oaImageUrl + user.getPhoto(), headImage, R.drawable.vol_active_image);
						}
						startTimeText.setText("服务时数:" + user.getSRV_TIME_COUNT());
						creditText.setText("诚信指数:" + user.getSINCERITY_COUNT());
						absenceText.setVisibility(View.VISIBLE);
						cancelText.setVisibility(View.VISIBLE);
						absenceText.setText("无故缺席:" + user.getAbsentNum());
						cancelText.setText("取消活动:" + user.getCancleNum());
					} else if ("1".equals(roleType)) {
						RstAdmPersonal adm = personal.getAdm();
						nameText.setText(adm.getRealname());
						absenceText.setVisibility(View.GONE);
						cancelText.setVisibility(View.GONE);
						startTimeText.setText("服务时数:--");
						creditText.setText("诚信指数:--");
					}
				}
			}
		});

		UserManager.getInstance();
		validBaCode = UserManager.isValidBaCode(MyApplication.getLastUserName());
		// A valid result labels the tiles as volunteer activities and QR check-in; otherwise the
		// same tiles become activity management and notice settings.
		if (validBaCode) {
			activityText.setText("义工活动");
			signImage.setImageResource(R.drawable.new_vol_ygqd);
			signText.setText("二维码签到");
		} else {
			activityText.setText("活动管理");
			signText.setText("通知设置");
			signImage.setImageResource(R.drawable.notice_settting);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_back:
			finish();
			break;
		case R.id.vol_grzx_btn:
			// The profile opens only when ensureLoggedIn calls notifyUpdate; request code 1 lets
			// onActivityResult react to an expired login.
			VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub() {
				@Override
				public void notifyUpdate() {
					Intent intent = new Intent(NewVolHome.this, VolunteerProfile.class);
					startActivityForResult(intent, 1);
				}
			});
			break;
		case R.id.new_vol_sq:
			openActivity(VolunteerApply.class);
			break;
		case R.id.new_vol_hd:
			// Opens the list or the manager screen, matching the label refreshData gave this tile.
			if (validBaCode) {
				openActivity(VolActivitiesActivity.class);
			} else {
				openActivity(VolActivitiesManagerActivity.class);
			}
			break;
		case R.id.new_vol_qd:
			if (validBaCode) {
				// The same profile screen as above, but started with "who" set to "scancode" and
				// without waiting for a result.
				VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub() {
					@Override
					public void notifyUpdate() {
						Intent intent = new Intent(NewVolHome.this, VolunteerProfile.class);
						intent.putExtra("who", "scancode");
						startActivity(intent);
					}
				});
			} else {
				openActivity(VolAdminNoticePushActivity.class);
			}
			break;
		case R.id.new_vol_fc:
			openActivity(VolStyleActivity.class);
			break;
		case R.id.vol_new_active: {
			// The dialog is shown before its texts are set; its call button starts ACTION_CALL,
			// which dials directly and needs the call-phone permission.
			ContactsDialog contactsDialog = new ContactsDialog(this);
			contactsDialog.show();
			contactsDialog.setTitleText(getResources().getString(R.string.vol_tip_title));
			contactsDialog.setContentText("0000-00000000");
			contactsDialog.setCancelText("取消");
			contactsDialog.setCallText("呼叫");
			contactsDialog.callListener = new ContactsDialog.OnCallListener() {
				@Override
				public void onCall() {
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "0000-00000000"));
					startActivity(intent);
				}
			};

			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 (the profile) with result 1 is handled: it warns that the login has
		// expired and opens a login dialog for the last user name with an empty callback.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				showToast("登录失效，请重新登录！");
				String lastName = MyApplication.getLastUserName();
				LoginDialog dialog = new LoginDialog(this, 1, lastName, new CallbackStub() {
					
				});
				dialog.show();
				break;
			default:
				break;
			}
			break;
		}
	}
}
