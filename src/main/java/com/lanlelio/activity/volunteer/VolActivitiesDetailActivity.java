/*
 * Shows one volunteer activity's details, chosen by a passed activity object or a bare id, and
 * lets the user join, cancel, collect or uncollect it and open its photos. onCreate binds the
 * views and calls fetchDetail, whose callback fills the texts and then sets the join button from
 * the sign flag, then the status, then the activity type, each step able to override the one
 * before. Only status 3 starts the image request, whose callback fills styleImages for the photo
 * clicks. handleJoin sets needsReload so that onResume refetches when the screen resumes, and both
 * back paths report whether the user lacks a valid code.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivitieDetail;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 志愿者：活动详情
 * 
 */
public class VolActivitiesDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleText;
	private ImageView backImage;
	private ScrollView scrollView;
	private Button joinButton;
	private Button collectButton;
	
	/**
	 * Package-visible so ActivityImagesCallback can take its title; null when the screen was
	 * opened with only an id.
	 */
	RstActivitie selectedActivity;
	private String actId;
	private RstActivitieDetail activityDetail;
	
	private TextView actTitleText; // 活动主题
	private TextView totalCountText; // 活动总人数
	private TextView joinedCountText; // 已报名令人数
	private TextView joinGroupText; // 报名方式
	private TextView serviceTimeText; // 志愿时长
	private TextView honestStarText; // 诚信积分
	private TextView honestReqText; // 报名要求
	private TextView leaderText; // 活动地图
	private TextView timeoutText; // 报名截止时间
	private TextView actTimeText; // 活动时间
	private TextView actLocusText; // 活动地点
	private TextView gatherTimeText; // 集合时间
	private TextView gatherLocusText; // 集合地点
	private WebView contentWebView; // 活动内容

	private ImageView statusImage;
	private int actStatus;

	private boolean joined;
	
	RelativeLayout photosLayout;
	private ImageView photo1, photo2, photo3, photo4;
	ImageView moreImage;
	/**
	 * Null until the image callback stores a response, so photo clicks do nothing before status 3
	 * data arrives.
	 */
	RtsStyleImages styleImages;
	private RelativeLayout photo1Layout, photo2Layout, photo3Layout, photo4Layout;
	
	/**
	 * Both lists are filled in slot order 1 to 4 in onCreate, so index i in the image callback
	 * addresses the same slot in each list.
	 */
	List<ImageView> photoViews = new ArrayList<ImageView>();
	List<RelativeLayout> photoLayouts = new ArrayList<RelativeLayout>();
	
	/**
	 * Taken only from the passed activity; stays 0 when just an id is given.
	 */
	private int actType = 0; // 活动类型
	/**
	 * Set by handleJoin and cleared by onResume, so the next resume after a join attempt refetches
	 * the detail once.
	 */
	private boolean needsReload = false;
	
	/**
	 * Copied from the fetched detail; only whether it is zero matters.
	 */
	private int collectState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_detail);
		selectedActivity = (RstActivitie) getIntent().getSerializableExtra(
				"selectAct");
		// The joined extra defaults to false when absent.
		joined = getIntent().getBooleanExtra("joined", false);
		if (selectedActivity != null) {
			actId = selectedActivity.getActId();
			actType = selectedActivity.getType();
		} else {
			// Without a selected activity the id must come from the actId extra; a missing extra
			// leaves actId null.
			actId = getIntent().getStringExtra("actId");
		}

		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("活动详情");

		actTitleText = (TextView) findViewById(R.id.vol_act_del_tv_title);
		totalCountText = (TextView) findViewById(R.id.vol_act_del_tv_totalcount);
		joinedCountText = (TextView) findViewById(R.id.vol_act_del_tv_joinedcount);
		joinGroupText = (TextView) findViewById(R.id.vol_act_del_tv_joingroup);
		serviceTimeText = (TextView) findViewById(R.id.vol_act_del_tv_servicetime);
		honestStarText = (TextView) findViewById(R.id.vol_act_del_tv_honeststar);
		honestReqText = (TextView) findViewById(R.id.vol_act_del_tv_honestreq);
		leaderText = (TextView) findViewById(R.id.vol_leader);
		timeoutText = (TextView) findViewById(R.id.vol_act_del_tv_timeout);
		actTimeText = (TextView) findViewById(R.id.vol_act_del_tv_acttime);
		actLocusText = (TextView) findViewById(R.id.vol_act_del_tv_actlocus);
		gatherTimeText = (TextView) findViewById(R.id.vol_act_del_tv_gathertime);
		gatherLocusText = (TextView) findViewById(R.id.vol_act_del_tv_gatherlocus);
		contentWebView = (WebView) findViewById(R.id.vol_act_del_wv_actcontent);
		statusImage = (ImageView) findViewById(R.id.vol_act_del_iv_status);
		scrollView = (ScrollView) findViewById(R.id.vol_home_scroll);
		scrollView.smoothScrollTo(0, 0);
		joinButton = (Button) findViewById(R.id.join);
		collectButton = (Button) findViewById(R.id.collect);
		
		// When the last user name fails the code check, the join and collect buttons are hidden
		// from the start.
		if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
			joinButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
		}

		// This disabled state is applied again at the end of each fetch, because the fetch
		// otherwise resets the button.
		if (actType == 13) {
			joinButton.setText("我要参加");
			joinButton.setEnabled(false);
			joinButton.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
		}

		// Checked after the type test, so a joined flag re-enables the button here; the fetch
		// result later decides the final label.
		if (joined) {
			joinButton.setText("取消参加");
			joinButton.setEnabled(true);
		}
		
		photosLayout = (RelativeLayout)findViewById(R.id.act_photos);
		photo1Layout = (RelativeLayout)findViewById(R.id.act_photo1_rl);
		photo2Layout = (RelativeLayout)findViewById(R.id.act_photo2_rl);
		photo3Layout = (RelativeLayout)findViewById(R.id.act_photo3_rl);
		photo4Layout = (RelativeLayout)findViewById(R.id.act_photo4_rl);
		photo1 = (ImageView)findViewById(R.id.act_photo1);
		photo2 = (ImageView)findViewById(R.id.act_photo2);
		photo3 = (ImageView)findViewById(R.id.act_photo3);
		photo4 = (ImageView)findViewById(R.id.act_photo4);
		moreImage = (ImageView)findViewById(R.id.act_more);
		photoViews.add(photo1);
		photoViews.add(photo2);
		photoViews.add(photo3);
		photoViews.add(photo4);
		photoLayouts.add(photo1Layout);
		photoLayouts.add(photo2Layout);
		photoLayouts.add(photo3Layout);
		photoLayouts.add(photo4Layout);
		
		fetchDetail();
		photo1.setOnClickListener(this);
		photo2.setOnClickListener(this);
		photo3.setOnClickListener(this);
		photo4.setOnClickListener(this);
		backImage.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		moreImage.setOnClickListener(this);
	}

	/**
	 * Requests the detail for actId. On success it fills every text field, loads the content into
	 * the web view and sets the button and status image; onStart and onFinish show and hide the
	 * loading view around the call.
	 */
	private void fetchDetail() {
		VolActivityService.getInstance().findActivityDetail(actId,
				new HttpCallback() {
					@Override
					public void onSuccess(Object t) {
						MstJsonResp resp = (MstJsonResp) t;
						// The service response wraps the detail, which is cast from its data
						// field.
						activityDetail = (RstActivitieDetail) resp.getData();
						// A response without data only dismisses the loading view and leaves the
						// earlier values on screen.
						if (activityDetail == null) {
							loadingView.dismiss();
						} else {
							actTitleText.setText(activityDetail.getActtitle()); // 活动主题
							totalCountText
									.setText(activityDetail.getSigncount() + ""); // 活动总人数
							joinedCountText.setText(activityDetail
									.getSignUpCount() + ""); // 已报名令人数
							joinGroupText
									.setText(activityDetail.getSignuptypeStr());
							serviceTimeText.setText(activityDetail.getSrvtime() // 志愿时长
									+ "");
							honestStarText
									.setText(activityDetail.getSincerity() + ""); // 诚信积分
							honestReqText.setText(activityDetail
									.getSincerityreq() + ""); // 报名要求
							// The map list is HTML; it is formatted and then rendered as styled
							// text in a TextView.
							leaderText.setText(Html.fromHtml(HtmlUtil
									.formatHtml(activityDetail.getMaplist())));
							timeoutText.setText(activityDetail.getSignenddate()); // 报名截止时间
							actTimeText.setText(activityDetail.getActdate()); // 活动时间
							actLocusText.setText(activityDetail.getActaddress()); // 活动地点
							gatherTimeText.setText(activityDetail
									.getGatherdate()); // 集合时间
							gatherLocusText.setText(activityDetail
									.getGatheraddress()); // 集合地点

							// Zoom and the wide viewport are turned off before loading, so these
							// settings already apply to the content.
							contentWebView.getSettings()
									.setSupportZoom(false);
							contentWebView.getSettings()
									.setBuiltInZoomControls(false);
							contentWebView.getSettings().setUseWideViewPort(false);
							// A null base URL and a null history URL load the formatted HTML as
							// inline data.
							contentWebView.loadDataWithBaseURL(null, HtmlUtil
									.formatHtml(activityDetail.getActcontent()),
									"text/html", "utf-8", null); // 活动内容

							// Sign flag 0 gives an enabled cancel label, 2 gives a disabled cancel
							// label, and any other value gives an enabled join label; the status
							// switch below may override this.
							int isSign = activityDetail.getIsSign();
							if (isSign == 0) {
								joinButton.setText("取消报名");
								joinButton.setEnabled(true);
								joinButton
										.setBackgroundResource(R.drawable.activity_vol_activities_detail_join_selector);
							} else if (isSign == 2) {
								joinButton.setText("取消报名");
								joinButton.setEnabled(false);
								joinButton
										.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
							} else {
								joinButton.setText("我要参加");
								joinButton.setEnabled(true);
								joinButton
										.setBackgroundResource(R.drawable.activity_vol_activities_detail_join_selector);
							}
							// 按钮状态
							actStatus = activityDetail.getStatus(); // 活动状态
							// Statuses not listed leave the photo strip and the button as set
							// above.
							switch (actStatus) {
								case 0:
									// Status 0 only hides the photo strip and sets no status
									// image.
									photosLayout.setVisibility(View.GONE);
									break;
								case 1: {
									photosLayout.setVisibility(View.GONE);
									statusImage
											.setBackgroundResource(R.drawable.vol_active_baotime);
									// Status 1 disables the button by default and re-enables it
									// only for sign flag 0; e.g. flag 1 ends here disabled but
									// keeps the join label.
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									if (isSign == 0) {
										joinButton.setText("取消报名");
										joinButton.setEnabled(true);
										joinButton
												.setBackgroundResource(R.drawable.activity_vol_activities_detail_join_selector);
									} else if (isSign == 2) {
										joinButton.setText("取消报名");
										joinButton.setEnabled(false);
										joinButton
												.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									}
									
									break;
								}
								case 11:
									photosLayout.setVisibility(View.GONE);
									// 11部门不予发布
									statusImage
											.setBackgroundResource(R.drawable.vol_active_refused_to_release);
									break;
								case 10:
									photosLayout.setVisibility(View.GONE);
									// 10活动审批
									statusImage
											.setBackgroundResource(R.drawable.vol_active_approval_pending);
									break;
								// The only status that shows the photo strip and requests images.
								// The button label set above is replaced; e.g. sign flag 0 becomes
								// the disabled end label.
								case 3: // 报名结束
									photosLayout.setVisibility(View.VISIBLE);
									//加载活动图片
									VolActivityService.getInstance().loadActivityImages(actId, new ActivityImagesCallback(VolActivitiesDetailActivity.this));
									
									statusImage
											.setBackgroundResource(R.drawable.vol_active_over);
									joinButton.setText("报名结束");
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									break;
								// 12 has no statements of its own and falls through to 13's
								// handling.
								case 12: // 12
											// 发布取消
								case 13: // 13
									photosLayout.setVisibility(View.GONE);
									statusImage
											.setBackgroundResource(R.drawable.vol_active_canceled);
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									break;
							}

							// Any non-zero collect flag switches the label; zero leaves the label
							// from the layout or from an earlier toggle.
							collectState = activityDetail.getIsCollect();
							if(collectState !=0)
								collectButton.setText("取消收藏");
							// Applied last, so type 13 keeps the disabled join state whatever the
							// sign flag and status gave.
							if (actType == 13) {
								joinButton.setText("我要参加");
								joinButton.setEnabled(false);
								joinButton
										.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
							}

					}
					}

					@Override
					public void onStart() {
						super.onStart();
						loadingView.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingView.dismiss();
					}
				});
	}

	/**
	 * Empty; nothing in this class registers it as an item listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Gives the same result as the back icon: RESULT_CANCELED, with isNormalUser true when the
	 * last user name fails the code check.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isNormalUser", !UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()));
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Refetches only when needsReload is set and user info exists, then clears needsReload. The
	 * access-token lookup runs before the fetch.
	 */
	@Override
	protected void onResume() {
		if(needsReload && MyApplication.getUserInfo() != null){
			needsReload = false;
			UserManager.getInstance().getVolAccessToken();	
			fetchDetail();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image:
				Intent intent = new Intent();
				intent.putExtra("isNormalUser", !UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()));
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			case R.id.join:
				// Sign-up type 0 with a volunteer token goes straight to handleJoin, and without a
				// token to the registration form with the title, id and requirement. Any other
				// type, or a missing detail, first passes the login check.
				if (activityDetail != null && activityDetail.getSignuptype() == 0) {
					if (!TextUtils.isEmpty(UserManager.getInstance()
							.getVolAccessToken())) {
						handleJoin();
					} else {
						Intent registrationIntent = new Intent(this,
								VolunteerRegistration.class);
						registrationIntent.putExtra("act_theme", actTitleText
								.getText().toString());
						registrationIntent.putExtra("actId", actId);
						registrationIntent.putExtra("actSincerityreq", honestReqText
								.getText().toString());
						startActivity(registrationIntent);
					}
				} else {
					// handleJoin runs only when the login helper calls notifyUpdate.
					VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub(){
						@Override
						public void notifyUpdate() {
							super.notifyUpdate();
							handleJoin();
						}
					});
				}

				break;
			case R.id.collect:
				// The current label decides the action: a label containing "取消" removes the
				// collection, and any other label adds it.
				String btnText = collectButton.getText().toString();
				if (btnText.contains("取消")) { // 取消
					VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub(){
						@Override
						public void notifyUpdate() {
							// Rechecked after login; a failing code hides both buttons and sends
							// no request.
							if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
								joinButton.setVisibility(View.GONE);
								collectButton.setVisibility(View.GONE);
                                return;
							}
							VolActivityService.getInstance().deleteActivity(
									actId, new HttpCallback() {
										@Override
										public void onSuccess(Object t) {
											// Success resets the label to the collect text, so the
											// next tap adds the activity again.
											collectButton.setText("我要收藏");
											showToast("取消成功");
										}

										@Override
										public void onStart() {
											loadingView.show();
										}

										@Override
										public void onFinish() {
											loadingView.dismiss();
										}
									});
						}
					});
				} else {
					
					VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub(){
						@Override
						public void notifyUpdate() {
							if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
								joinButton.setVisibility(View.GONE);
								collectButton.setVisibility(View.GONE);
                                return;
							}
							VolActivityService.getInstance().collectActivity(actId,
									new HttpCallback() {
										@Override
										public void onSuccess(Object t) {
											collectButton.setText("取消收藏");
											showToast("收藏成功");
										}

										// On failure the server message is shown and the label
										// still switches to the uncollect text.
										@Override
										public void onFailure(int errorNo,
												String strMsg, Throwable t) {
											showToast(strMsg);
											collectButton.setText("取消收藏");
										}

										@Override
										public void onStart() {
											loadingView.show();
										}

										@Override
										public void onFinish() {
											loadingView.dismiss();
										}
									});
						}
					});
				}
				break;
			case R.id.act_photo1:
				// Each thumbnail passes its slot index as the current image, so slot 1 opens the
				// gallery at image 0.
				if(styleImages != null){
					styleImages.setCurId(0);
					intent = new Intent(VolActivitiesDetailActivity.this,VolStyleImagesActivity.class);
					intent.putExtra("RtsStyleImages", styleImages);
					startActivity(intent);
				}
				break;
			case R.id.act_photo2:
				if(styleImages != null){
					styleImages.setCurId(1);
					intent = new Intent(VolActivitiesDetailActivity.this,VolStyleImagesActivity.class);
					intent.putExtra("RtsStyleImages", styleImages);
					startActivity(intent);
				}
				break;
			case R.id.act_photo3:
				if(styleImages != null){
					styleImages.setCurId(2);
					intent = new Intent(VolActivitiesDetailActivity.this,VolStyleImagesActivity.class);
					intent.putExtra("RtsStyleImages", styleImages);
					startActivity(intent);
				}
				break;
			case R.id.act_photo4:
				if(styleImages != null){
					styleImages.setCurId(3);
					intent = new Intent(VolActivitiesDetailActivity.this,VolStyleImagesActivity.class);
					intent.putExtra("RtsStyleImages", styleImages);
					startActivity(intent);
				}
				break;
			case R.id.act_more:
				// Type -1 opens the gallery at the first image. Any other type opens the style
				// detail page with the trimmed title and the id, flagged as an activity.
				if(actType == -1){
					if(styleImages != null){
						styleImages.setCurId(0);
						intent = new Intent(VolActivitiesDetailActivity.this,VolStyleImagesActivity.class);
						intent.putExtra("RtsStyleImages", styleImages);
						startActivity(intent);
					}
				}else{
					RstStyleInfo styleInfo = new RstStyleInfo();
					styleInfo.setActTitle(actTitleText.getText().toString().trim());
					styleInfo.setActId(actId);
					
					intent = new Intent(VolActivitiesDetailActivity.this,VolStyleDetailActivity.class);
					intent.putExtra("styleInfo", styleInfo);
					intent.putExtra("isAct",true);
					startActivity(intent);
				}
				break;
		}
	}
	
	/**
	 * Sets needsReload first, so every path, including the registration form, leads to a refetch
	 * on the next resume. An empty last user name goes to registration; otherwise the label
	 * chooses cancel or join after the login check.
	 */
	private void handleJoin() {
		needsReload = true;
		if (TextUtils.isEmpty(MyApplication.getLastUserName())) {
			Intent intent = new Intent(this,
					VolunteerRegistration.class);
			intent.putExtra("act_theme", actTitleText.getText()
					.toString());
			intent.putExtra("actId", actId);
			intent.putExtra("actSincerityreq", honestReqText
					.getText().toString());
			startActivity(intent);
			return;
		}
		
		// The label is the only sign-up state read here, so it has to match what the last fetch or
		// request set.
		String btnText = joinButton.getText().toString();
		if (btnText.contains("取消")) {
			//取消报名
			VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub(){
				@Override
				public void notifyUpdate() {
					// A failing code after login hides both buttons and skips the request.
					if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
						joinButton.setVisibility(View.GONE);
						collectButton.setVisibility(View.GONE);
                        return;
					}
					VolActivityService.getInstance().cancelActivity(
							actId,
							new HttpCallback() {

								@Override
								public void onSuccess(Object t) {
									// Only the label changes here; the other fields wait for the
									// next refetch.
									joinButton.setText("我要参加");
									showToast("取消成功");
								}

								@Override
								public void onStart() {
									loadingView.show();
								}

								@Override
								public void onFinish() {
									loadingView.dismiss();
								}
							});
				}
			});
			
		} else {
			//报名
			VolunteerAuthHelper.getInstance().ensureLoggedIn(this, new CallbackStub(){
				@Override
				public void notifyUpdate() {
					if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
						joinButton.setVisibility(View.GONE);
						collectButton.setVisibility(View.GONE);
                        return;
					}
					VolActivityService.getInstance()
					.joinActivity(
							actId,
							new HttpCallback() {

								@Override
								public void onSuccess(Object t) {
									joinButton
											.setText("取消报名");
									showToast("报名成功");
								}

								@Override
								public void onFailure(
										int errorNo,
										String strMsg, Throwable t) {
									// A failure whose message contains "已报名" still flips the label
									// to cancel; other failures leave it unchanged.
									if (strMsg.contains("已报名")) {
										joinButton.setText("取消报名");
									}
								}

								@Override
								public void onStart() {
									super.onStart();
									loadingView.show();
								}

								@Override
								public void onFinish() {
									super.onFinish();
									loadingView.dismiss();
								}
							});
				}
			});
			
		}
	}
}
