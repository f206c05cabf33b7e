/*
 * Shows details of a community health centre fetched from one of two servers, chosen by which
 * intent extra is present. A non-empty unitId goes to the community server through CommunityApi
 * and CommCircleDetailCallback; otherwise classId goes to the main server through MedicalApi and a
 * JsonCallback. Both success handlers fill the same name, address, phone, hours, image and intro
 * views, then clamp the intro to three lines behind an expand toggle. onClick handles back, home,
 * expanding the intro and opening the schedule screen, passing on whichever id drove the fetch.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.bean.CommCircleDetailCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstCommHospital;
import com.lanlelio.util.ImageLoader;

import java.util.HashMap;

/**
 * 社康详情
 */
@SuppressWarnings("deprecation")
public class MedicineCommunityHospitalDetail extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;
	private ImageView rightImage;

	TextView hospitalName;
	TextView hospitalAddress;
	TextView hospitalCall;
	TextView hospitalIntro;
	TextView moreButton;
	TextView hospitalTime;
	private TextView rosteringButton;
	ImageView hospitalImage;
	private String classId;
	private String unitId;
	/**
	 * True while the intro shows all of its lines; the more button flips it.
	 */
	private boolean expanded = false;
	/**
	 * Overwritten in onCreate by the "schedual" extra.
	 */
	private String schedule = "notrostering";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_commhospital_detail);

		titleText = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);

		hospitalName = (TextView) findViewById(R.id.tv_hospital_name);
		hospitalImage = (ImageView) findViewById(R.id.iv_hospital);
		hospitalAddress = (TextView) findViewById(R.id.tv_hospital_address);
		hospitalCall = (TextView) findViewById(R.id.tv_hospital_call);
		hospitalIntro = (TextView) findViewById(R.id.tv_hospital_intrduse);

		hospitalTime = (TextView) findViewById(R.id.tv_hospital_time);
		moreButton = (TextView) findViewById(R.id.tv_more);
		rosteringButton = (TextView) findViewById(R.id.tv_rostering);

		// equals is called on the extra directly, so the caller must supply it (a missing extra
		// gives null). Any value other than "notrostering" shows the schedule button.
		schedule = getIntent().getStringExtra("schedual");
		if (!schedule.equals("notrostering")) {
			rosteringButton.setVisibility(View.VISIBLE);
		}
		titleText.setText("社康详情");
		rosteringButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		classId = getIntent().getStringExtra("classId");
		unitId = getIntent().getStringExtra("unitId");

		// unitId wins whenever it is non-empty; the schedule button in onClick makes the same
		// choice so both screens use the same server.
		if (!TextUtils.isEmpty(unitId)) {
			CommunityApi communityApi = CommunityApi.getInstance();
			String url = ServerConfig.COMMUNITY_SERVER_URL
					+ "health/doFindHealthDetail.do?";
			// This branch sends only the id, with no login token.
			HashMap<String, Object> params = new HashMap<>();
			params.put("id", unitId);
			communityApi.httpClient.post(url, params, new CommCircleDetailCallback(
					communityApi,
					new HttpCallback() {
						@Override
						public void onSuccess(Object t) {
							MstJsonResp jsonResp = (MstJsonResp) t;
							// The cast relies on CommCircleDetailCallback having parsed the
							// payload into a CommCircleBean.
							CommCircleBean commCircleBean = (CommCircleBean) jsonResp
									.getData();
							if (commCircleBean != null) {
								ImageLoader.loadImage(
										MedicineCommunityHospitalDetail.this,
										commCircleBean.getPicture(),
										hospitalImage);
								hospitalIntro.setText(commCircleBean
										.getDescription());
								// getLineCount is only valid after layout, so the check is posted
								// to run once the new text is measured. Under three lines hides
								// the more button; otherwise the intro is clamped to three lines.
								hospitalIntro.post(new Runnable() {
									@Override
									public void run() {
										if (hospitalIntro.getLineCount() < 3) {
											moreButton
													.setVisibility(View.GONE);
										} else {
											moreButton.setVisibility(View.VISIBLE);
											hospitalIntro.setMaxLines(3);
										}
									}
								});
								hospitalName.setText(commCircleBean.getName());
								hospitalAddress.setText(commCircleBean
										.getAddress());
								// Non-empty numbers are joined by newlines, e.g. tel "A" and tel2
								// "B" give "A\nB"; if both are empty the view shows "暂无".
								StringBuilder sb = new StringBuilder();
								if (!TextUtils
										.isEmpty(commCircleBean.getTel()))
									sb.append(commCircleBean.getTel());
								if (!TextUtils
										.isEmpty(commCircleBean.getTel2()))
									sb.append("\n" + commCircleBean.getTel2());
								if (!TextUtils.isEmpty(sb.toString()))
									hospitalCall.setText(sb.toString());
								else
									hospitalCall.setText("暂无");
								if (!TextUtils.isEmpty(commCircleBean
										.getServiceTime()))
									hospitalTime.setText(commCircleBean
											.getServiceTime());
								else
									hospitalTime.setText("暂无");
							}
						}

						@Override
						public void onStart() {
							loadingView.show();
						}

						@Override
						public void onFinish() {
							loadingView.dismiss();
						}

						@Override
						public void onFailure(int i, String s, Throwable throwable) {
							// Shows the server's message before closing the loading dialog.
							showToast(s);
							loadingView.dismiss();
						}
					}));
		} else {
			MedicalApi medicalApi = MedicalApi.getInstance();
			String url = ServerConfig.SERVER_URL + "/health/classDetail.do";
			HashMap<String, Object> params = new HashMap<>();
			// The token is only added for a logged-in user; the id is classId, read from the
			// intent above.
			if (MyApplication.getUserInfo() != null) {
				params.put("token", MyApplication.getUserInfo().getToken());
			}
			params.put("id", classId);
			medicalApi.httpClient.post(url, params,
					new JsonCallback<MstJsonResp<RstCommHospital>>(new HttpCallback() {
						@Override
						public void onSuccess(Object t) {
							MstJsonResp jsonResp = (MstJsonResp) t;
							RstCommHospital commHospital = (RstCommHospital)jsonResp.getData();
							if(commHospital!=null){
								ImageLoader.loadImage(MedicineCommunityHospitalDetail.this, commHospital.getPicture(), hospitalImage);
								hospitalName.setText(commHospital.getName());
								hospitalAddress.setText(commHospital.getAddress());
								StringBuilder sb = new StringBuilder();
								if (!TextUtils
										.isEmpty(commHospital.getTel()))
									sb.append(commHospital.getTel());
								if (!TextUtils
										.isEmpty(commHospital.getTel2()))
									sb.append("\n" + commHospital.getTel2());
								// The main-server record carries a third number, appended the same
								// way.
								if (!TextUtils
										.isEmpty(commHospital.getTel3()))
									sb.append("\n" + commHospital.getTel3());
								if (!TextUtils.isEmpty(sb.toString()))
									hospitalCall.setText(sb.toString());
								else
									hospitalCall.setText("暂无");
								// Both times present gives two lines, service then vaccine;
								// service time alone is shown by itself. With no service time, the
								// vaccine time is not shown and the view reads "暂无".
								if (!TextUtils.isEmpty(commHospital.getServiceTime())&&!TextUtils.isEmpty(commHospital.getVaccineTime()))
									hospitalTime.setText(commHospital
											.getServiceTime()
											+ "\n"
											+ commHospital.getVaccineTime());
								else if (!TextUtils.isEmpty(commHospital.getServiceTime()))
									hospitalTime.setText(commHospital.getServiceTime());
								else
									hospitalTime.setText("暂无");
								// An empty description shows "暂无" here, so the intro is never
								// blank in this branch.
								if (!TextUtils.isEmpty(commHospital.getDescription())) {
									hospitalIntro.setText(commHospital.getDescription());
								}else {
									hospitalIntro.setText("暂无");
								}
								hospitalIntro.post(new Runnable() {
									@Override
									public void run() {
										if (hospitalIntro.getLineCount() < 3) {
											moreButton
													.setVisibility(View.GONE);
										} else {
											moreButton.setVisibility(View.VISIBLE);
											hospitalIntro.setMaxLines(3);
										}
									}
								});
							}
						}

						@Override
						public void onStart() {
							loadingView.show();
						}

						@Override
						public void onFinish() {
							loadingView.dismiss();
						}

						@Override
						public void onFailure(int i, String s, Throwable throwable) {
							// This branch closes the dialog without showing the error message.
							loadingView.dismiss();
						}
					}) {});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.vol_right_image_btn:
			startActivity(new Intent(this, Home.class));
			break;
		case R.id.tv_more:
			// Collapsing returns to three lines with the label "展开"; expanding lifts the limit
			// with the label "收缩". setBounds is needed because setCompoundDrawables draws with the
			// drawable's existing bounds.
			if (expanded) {
				hospitalIntro.setMaxLines(3);
				moreButton.setText("展开");
				Drawable drawable = getResources().getDrawable(
						R.drawable.arrow_down_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				moreButton.setCompoundDrawables(null, null, drawable, null);
			} else {
				hospitalIntro.setMaxLines(Integer.MAX_VALUE);
				moreButton.setText("收缩");
				Drawable drawable = getResources().getDrawable(
						R.drawable.arrow_down_yellow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				moreButton.setCompoundDrawables(null, null, drawable, null);
			}
			// Flipped after the change so the next tap reverses it.
			expanded = !expanded;
			break;
		case R.id.tv_rostering:
			Intent intent = new Intent(this, MedicineCommunityRostering.class);
			// Passes the same id that chose the server here, under the keys
			// MedicineCommunityRostering reads.
			if (!TextUtils.isEmpty(unitId)) {
				intent.putExtra("mUnitId", unitId);
			} else {
				intent.putExtra("mClassId", classId);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
