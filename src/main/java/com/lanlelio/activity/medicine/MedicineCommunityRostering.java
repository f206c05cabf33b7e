/*
 * Shows a seven-day schedule as tabs, one MedicineDoctorRosteringFragment per day, all fed from a
 * single schedule list requested for today. loadSchedules reads the mUnitId or mClassId extra and
 * asks the community server or the main server. On success it builds the day labels and fragments
 * and attaches them to the ViewPager and tab strip. Every fragment reads the shared schedules
 * field through a ScheduleProvider. onRetry, fired from the base failure layout, calls
 * loadSchedules again.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.fragment.MedicineDoctorRosteringFragment;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstskSchedule;
import com.lanlelio.util.DateHelper;
import com.lanlelio.widget.CustomViewPager;
import com.lanlelio.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 社康排班
 */
public class MedicineCommunityRostering extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;

	PagerSlidingTabStrip tabStrip;
	CustomViewPager viewPager;

	private String classId;
	private String unitId;
	/**
	 * Parallel lists: label i is the title of fragment i, and each successful load adds seven of
	 * each.
	 */
	List<String> dateLabels = new ArrayList<>();
	List<Fragment> fragments = new ArrayList<>();
	/**
	 * Shared by all seven fragments through their providers, which read the field when asked
	 * rather than keeping a copy.
	 */
	List<RstskSchedule> schedules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_comm_rosering);

		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (CustomViewPager) findViewById(R.id.pager);

		// The base refresh and failure layouts are set up before loading so showFailure and
		// hideFailure have views to work on.
		initRefreshLayout();
		initFailureLayout();
		loadSchedules();

	}

	private void loadSchedules() {
		classId = getIntent().getStringExtra("mClassId");
		unitId = getIntent().getStringExtra("mUnitId");
		// As in the detail screen, a non-empty unitId picks the community server and classId the
		// main one.
		if (!TextUtils.isEmpty(unitId)) {

			// Requests schedules for this unit starting from today's date.
			CommunityApi.getInstance().fetchSchedules(unitId, null, DateHelper.today(),
					new HttpCallback() {
						@Override
						public void onSuccess(Object t) {
							MstJsonResp jsonResp = (MstJsonResp) t;
							hideFailure();
							// A null response shows the no-data state instead of building tabs.
							if (jsonResp == null) {
								toggleNoData(true, viewPager);
							} else {
								schedules = (List<RstskSchedule>) jsonResp
										.getData();
								// Tab selectIndex-1 is today, and tab i shows the day i -
								// selectIndex + 1 days from today. For example, with selectIndex
								// 3, tab 0 is two days ago, tab 2 is today and tab 6 is four days
								// ahead.
								int selectIndex = DateHelper
										.weekdayIndex(new Date(System
												.currentTimeMillis()));
								// Today's tab reads "今天" over the short date; every other tab
								// shows the weekday name over its short date.
								for (int i = 0; i < 7; i++) {
									if (i == selectIndex - 1) {
										String todayDate = "今天\n"
												+ DateHelper
														.shortDateAfterDays(i
																- selectIndex
																+ 1);
										dateLabels.add(todayDate);
									} else {
										String weekday = DateHelper
												.weekdayName(DateHelper
														.dateAfterDays(i
																- selectIndex
																+ 1));
										String date = weekday
												+ "\n"
												+ DateHelper
														.shortDateAfterDays(i
																- selectIndex
																+ 1);
										dateLabels.add(date);
									}
								}
								// Each fragment gets its tab index as the string argument "id" and
								// a provider returning the activity's current schedules list.
								for (int i = 0; i < 7; i++) {
									MedicineDoctorRosteringFragment medicineDoctorFragment = new MedicineDoctorRosteringFragment();
									medicineDoctorFragment.provider = new MedicineDoctorRosteringFragment.ScheduleProvider() {
										@Override
										public List<RstskSchedule> getSchedules() {
											return schedules;
										}
									};
									Bundle bundle = new Bundle();
									bundle.putString("id", String.valueOf(i));
									medicineDoctorFragment.setArguments(bundle);
									fragments.add(medicineDoctorFragment);
								}
								TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
										getSupportFragmentManager(), fragments,
										dateLabels);
								viewPager.setAdapter(tabFragmentAdapter);
								// A limit of 6 keeps all seven pages alive, so switching tabs
								// never recreates a fragment.
								viewPager.setOffscreenPageLimit(6);
								tabStrip.setViewPager(viewPager);
								tabStrip.setMinimumWidth(250);
								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(dm);
								// Lets the tabs share the strip's full width.
								tabStrip.setShouldExpand(true);
							}
						}

						@Override
						public void onStart() {
							loadingView.show();
							super.onStart();
						}

						@Override
						public void onFinish() {
							loadingView.dismiss();
							super.onFinish();
						}

						@Override
						public void onFailure(int errorNo, String strMsg, Throwable t) {
							// Shows the base failure layout, whose retry leads back to onRetry.
							loadingView.dismiss();
							showFailure();
						}
					});
		} else {
			MedicalApi medicalApi = MedicalApi.getInstance();
			// The main-server request sends the token when logged in, plus classId, today's date
			// as dutyDate and a null name.
			String url = ServerConfig.SERVER_URL + "health/doFindSchedule.do?";
			HashMap<String, Object> params = new HashMap<>();
			if (MyApplication.getUserInfo() != null) {
				params.put("token", MyApplication.getUserInfo().getToken());
			}
			params.put("classId", classId);
			params.put("dutyDate", DateHelper.today());
			params.put("name", null);
			medicalApi.httpClient.post(url, params,
					new JsonCallback<MstJsonResp<List<RstskSchedule>>>(new HttpCallback() {
						@Override
						public void onSuccess(Object t) {
							MstJsonResp jsonResp = (MstJsonResp) t;
							hideFailure();
							if (jsonResp == null) {
								toggleNoData(true, viewPager);
							} else {
								schedules = (List<RstskSchedule>) jsonResp
										.getData();
								int selectIndex = DateHelper
										.weekdayIndex(new Date(System
												.currentTimeMillis()));
								for (int i = 0; i < 7; i++) {
									if (i == selectIndex - 1) {
										String todayDate = "今天\n"
												+ DateHelper
														.shortDateAfterDays(i
																- selectIndex
																+ 1);
										dateLabels.add(todayDate);
									} else {
										String weekday = DateHelper
												.weekdayName(DateHelper
														.dateAfterDays(i
																- selectIndex
																+ 1));
										String date = weekday
												+ "\n"
												+ DateHelper
														.shortDateAfterDays(i
																- selectIndex
																+ 1);
										dateLabels.add(date);
									}
								}
								for (int i = 0; i < 7; i++) {
									MedicineDoctorRosteringFragment medicineDoctorFragment = new MedicineDoctorRosteringFragment();
									medicineDoctorFragment.provider = new MedicineDoctorRosteringFragment.ScheduleProvider() {
										@Override
										public List<RstskSchedule> getSchedules() {
											return schedules;
										}
									};
									Bundle bundle = new Bundle();
									bundle.putString("id", String.valueOf(i));
									medicineDoctorFragment.setArguments(bundle);
									fragments.add(medicineDoctorFragment);
								}
								TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
										getSupportFragmentManager(), fragments,
										dateLabels);
								viewPager.setAdapter(tabFragmentAdapter);
								viewPager.setOffscreenPageLimit(6);
								tabStrip.setViewPager(viewPager);
								tabStrip.setMinimumWidth(250);
								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(dm);
								tabStrip.setShouldExpand(true);
							}
						}

						@Override
						public void onStart() {
							loadingView.show();
							super.onStart();
						}

						@Override
						public void onFinish() {
							loadingView.dismiss();
							super.onFinish();
						}

						@Override
						public void onFailure(int errorNo, String strMsg, Throwable t) {
							loadingView.dismiss();
							showFailure();
						}
					}) {});
		}
	}

	/**
	 * Retrying repeats the whole request, reading the intent extras again.
	 */
	@Override
	protected final void onRetry() {
		super.onRetry();
		loadSchedules();
	}

	@Override
	public void onClick(View v) {
		// The back button returns to the previous screen; the right-hand button opens Home.
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.vol_right_image_btn:
			startActivity(new Intent(this, Home.class));
			break;
		default:
			break;
		}
	}
}
