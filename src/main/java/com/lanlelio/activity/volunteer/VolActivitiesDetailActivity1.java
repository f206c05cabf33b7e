/*
 * Shows one volunteer activity, and lets the user register or cancel, collect or uncollect it,
 * browse its style photos and open the scan-code and name-list screens. onCreate binds the views,
 * hides the member-only controls when the last user name fails isValidBaCode, then calls
 * loadActivity. loadActivity takes the activity id from the intent and fetches the detail
 * asynchronously; its callback fills the text views and sets the button and photo states from
 * isSign and status. For ended activities, loadStyleImages then fetches the thumbnails. Clicks go
 * through onClick, and most actions first pass VolunteerAuthHelper.ensureLoggedIn. The join and
 * collect buttons keep their state only in their labels: a label containing "取消" selects the undo
 * action.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivitieDetail;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.RstStyleImage;
import com.lanlelio.imp.model.vol.RstStyleInfo;
import com.lanlelio.imp.model.vol.RstUsPersonal;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者活动详情
 * 
 */
public class VolActivitiesDetailActivity1 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final static String tag = null;

	// top
	private ImageView backImage;
	private TextView titleText;

	// content
	private TextView actTitle, totalCount, joinedCount, joinGroup, serviceTime;
	private TextView honestStar, honestRequirement, leaderText, timeoutText;
	private TextView actTime, actLocus, gatherTime, gatherLocus;
	private WebView actContentView;
	private ImageView statusImage;
	private ImageButton scanCodeButton;
	private RelativeLayout scanNamesLayout;
	private RelativeLayout joinNamesLayout;

	// photos
	RelativeLayout photosLayout;
	// all photos first layout
	private ImageView photo1, photo2, photo3, photo4;
	/**
	 * The four photo slots. They are added to photoViews and photoLayouts in order, so slot i
	 * shows thumbnail i and photo i opens the viewer at index i.
	 */
	private RelativeLayout photo1Layout, photo2Layout, photo3Layout,
			photo4Layout;
	/**
	 * Filled by the loadStyleImages callback. The photo click handlers do nothing while it is
	 * null. Each handler writes the clicked index into it as the current id before passing it to
	 * the viewer.
	 */
	RtsStyleImages styleImages;
	ImageView moreImage;
	List<ImageView> photoViews = new ArrayList<ImageView>();
	List<RelativeLayout> photoLayouts = new ArrayList<RelativeLayout>();

	// bottom
	private Button joinButton;
	private Button collectButton;
	private ScrollView homeScroll;
	/**
	 * Set from the detail response and used only to pick a branch of the status switch.
	 */
	private int activityStatus;
	/**
	 * Holds getIsCollect from the last detail response; any nonzero value is treated as already
	 * collected.
	 */
	private int collectState;
	/**
	 * Set from the "isLeader" extra. It selects which screen the scan button opens, and together
	 * with a non-empty "status" extra it disables joining.
	 */
	private boolean leaderFlag = false;
	private String statusExtra;

	/**
	 * Null when the screen was started with only an "actId" extra; loadStyleImages then takes the
	 * title from activityDetail instead.
	 */
	RstActivitie selectedActivity;
	/**
	 * Null until the detail request returns data. The join click checks it before reading the
	 * signup type.
	 */
	private RstActivitieDetail activityDetail;
	private String actId;
	/**
	 * Guards the onResume reload. Only toggleJoin writes it, and only to false.
	 */
	private boolean suppressReload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_detail);

		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_txt);
		scanCodeButton = (ImageButton) findViewById(R.id.scancode);

		// vol info
		actTitle = (TextView) findViewById(R.id.vol_act_del_tv_title);
		totalCount = (TextView) findViewById(R.id.vol_act_del_tv_totalcount);
		joinedCount = (TextView) findViewById(R.id.vol_act_del_tv_joinedcount);
		joinGroup = (TextView) findViewById(R.id.vol_act_del_tv_joingroup);
		serviceTime = (TextView) findViewById(R.id.vol_act_del_tv_servicetime);
		honestStar = (TextView) findViewById(R.id.vol_act_del_tv_honeststar);
		honestRequirement = (TextView) findViewById(R.id.vol_act_del_tv_honestreq);
		leaderText = (TextView) findViewById(R.id.vol_leader);
		timeoutText = (TextView) findViewById(R.id.vol_act_del_tv_timeout);
		actTime = (TextView) findViewById(R.id.vol_act_del_tv_acttime);
		actLocus = (TextView) findViewById(R.id.vol_act_del_tv_actlocus);
		gatherTime = (TextView) findViewById(R.id.vol_act_del_tv_gathertime);
		gatherLocus = (TextView) findViewById(R.id.vol_act_del_tv_gatherlocus);
		actContentView = (WebView) findViewById(R.id.vol_act_del_wv_actcontent);
		statusImage = (ImageView) findViewById(R.id.vol_act_del_iv_status);
		homeScroll = (ScrollView) findViewById(R.id.vol_home_scroll);
		joinButton = (Button) findViewById(R.id.join);
		collectButton = (Button) findViewById(R.id.collect);
		scanNamesLayout = (RelativeLayout) findViewById(R.id.rl_scan_names);
		joinNamesLayout = (RelativeLayout) findViewById(R.id.rl_join_names);
		
		// Users whose last user name fails isValidBaCode get no join, collect, scan or name-list
		// controls. loadActivity may make the scan button and name lists visible again, for
		// example for a leader with status "5" or on the activity day.
		if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
			joinButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
			scanCodeButton.setVisibility(View.GONE);
			scanNamesLayout.setVisibility(View.GONE);
			joinNamesLayout.setVisibility(View.GONE);
		}
		
		// style images
		photosLayout = (RelativeLayout) findViewById(R.id.act_photos);
		photo1 = (ImageView) findViewById(R.id.act_photo1);
		photo2 = (ImageView) findViewById(R.id.act_photo2);
		photo3 = (ImageView) findViewById(R.id.act_photo3);
		photo4 = (ImageView) findViewById(R.id.act_photo4);
		photo1Layout = (RelativeLayout) findViewById(R.id.act_photo1_rl);
		photo2Layout = (RelativeLayout) findViewById(R.id.act_photo2_rl);
		photo3Layout = (RelativeLayout) findViewById(R.id.act_photo3_rl);
		photo4Layout = (RelativeLayout) findViewById(R.id.act_photo4_rl);
		moreImage = (ImageView) findViewById(R.id.act_more);
		// Insertion order matters: loadStyleImages indexes these lists by image position.
		photoViews.add(photo1);
		photoViews.add(photo2);
		photoViews.add(photo3);
		photoViews.add(photo4);
		photoLayouts.add(photo1Layout);
		photoLayouts.add(photo2Layout);
		photoLayouts.add(photo3Layout);
		photoLayouts.add(photo4Layout);

		// The request is asynchronous, so listeners bound below can fire before activityDetail is
		// set.
		loadActivity();

		// event bind
		photo1.setOnClickListener(this);
		photo2.setOnClickListener(this);
		photo3.setOnClickListener(this);
		photo4.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		scanCodeButton.setOnClickListener(this);
		scanNamesLayout.setOnClickListener(this);
		joinNamesLayout.setOnClickListener(this);
	}

	/**
	 * Reads the intent extras and requests the detail. onResume can run it again, so every run
	 * re-reads the extras and resets the views from the fresh response.
	 */
	@SuppressWarnings("deprecation")
	private void loadActivity() {
		titleText.setText("活动详情");
		homeScroll.smoothScrollTo(0, 0);

		selectedActivity = (RstActivitie) getIntent().getSerializableExtra(
				"selectAct");
		leaderFlag = getIntent().getBooleanExtra("isLeader", false);
		statusExtra = getIntent().getStringExtra("status");
		// A leader with a non-empty status extra starts with joining disabled. Status "5" also
		// shows both name lists. The detail callback can enable the button again, because its
		// isSign branch sets enabled for any value other than 2.
		if (leaderFlag && !TextUtils.isEmpty(statusExtra)) {
			if ("5".equals(statusExtra)) {
				scanNamesLayout.setVisibility(View.VISIBLE);
				joinNamesLayout.setVisibility(View.VISIBLE);
			}

			joinButton.setEnabled(false);
			joinButton
					.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
		}
		// The serialized activity takes precedence; the plain "actId" extra is used only when no
		// activity was passed.
		if (selectedActivity != null) {
			actId = selectedActivity.getActId();
		} else {
			actId = getIntent().getStringExtra("actId");
		}

		// With an empty id, no request is sent and the screen keeps only its title.
		if (!TextUtils.isEmpty(actId)) {
			VolActivityService.getInstance().findActivityDetail(actId,
					new HttpCallback() {
						@Override
						public final void onSuccess(Object mstJsonResp) {
							MstJsonResp jsonResp = (MstJsonResp) mstJsonResp;
							activityDetail = (RstActivitieDetail) jsonResp
									.getData();
							// A response without data leaves the fields empty; onFinish hides the
							// loading view anyway.
							if (activityDetail != null) {

								actTitle.setText(activityDetail.getActtitle());
								totalCount.setText(""
										+ activityDetail.getSigncount());
								joinedCount.setText(""
										+ activityDetail.getSignUpCount());
								joinGroup.setText(activityDetail
										.getSignuptypeStr());
								serviceTime.setText(""
										+ activityDetail.getSrvtime());
								honestStar.setText(""
										+ activityDetail.getSincerity());
								honestRequirement.setText(""
										+ activityDetail.getSincerityreq());
								leaderText.setText(Html.fromHtml(HtmlUtil
										.formatHtml(activityDetail.getMaplist())));
								timeoutText.setText(activityDetail
										.getSignenddate());
								actTime.setText(activityDetail.getActdate());
								actLocus.setText(activityDetail
										.getActaddress());
								gatherTime.setText(activityDetail
										.getGatherdate());
								gatherLocus.setText(activityDetail
										.getGatheraddress());
								// Zoom and wide viewport are turned off before the content loads.
								// The HTML is loaded with a null base URL, so relative links
								// inside it have no base.
								actContentView.getSettings().setSupportZoom(
										false);
								actContentView.getSettings()
										.setBuiltInZoomControls(false);
								actContentView.getSettings()
										.setUseWideViewPort(false);
								actContentView
										.loadDataWithBaseURL(
												null,
												HtmlUtil.toHtml(activityDetail
														.getActcontent()),
												"text/html", "utf-8", null);

								// isSign 0 gives an enabled "取消报名", 2 a disabled "取消报名", and any
								// other value an enabled "我要参加". The status switch below can
								// override these.
								int status = activityDetail.getIsSign(); // 0: 已报名
								if (status == 0) {
									joinButton.setText("取消报名");
									joinButton.setEnabled(true);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_join_selector);
								} else if (status == 2) {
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

								activityStatus = activityDetail.getStatus();

								// Statuses with no case here, such as 2, keep the button state
								// chosen from isSign and leave the photo section and scan button
								// as they were.
								switch (activityStatus) {
								case 1: // 正在报名
									photosLayout.setVisibility(View.GONE);
									// The first ten characters of the minute-formatted activity
									// date are compared with DateHelper.today(). The scan button
									// shows only on an exact string match, so both must produce
									// the same day format.
									String actDay = DateHelper.toMinuteFormat(
											activityDetail.getActdate())
											.substring(0, 10);
									String today = DateHelper.today();
									if (actDay != null && today != null
											&& actDay.equals(today)) {
										scanCodeButton
												.setVisibility(View.VISIBLE);
									} else {
										scanCodeButton
												.setVisibility(View.GONE);
									}
									statusImage
											.setBackgroundResource(R.drawable.vol_active_baotime);
									// During this status joining is always disabled, whatever
									// isSign said above.
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									break;
								case 3: // 活动结束
									photosLayout.setVisibility(View.VISIBLE);
									loadStyleImages();
									scanCodeButton.setVisibility(View.GONE);
									// Starts as a disabled "报名结束". isSign 0 then restores an
									// enabled "取消报名" and 2 a disabled one. For example, isSign 1
									// ends as disabled "报名结束", and isSign 0 ends as enabled
									// "取消报名".
									joinButton.setText("报名结束");
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									if (status == 0) {
										joinButton.setText("取消报名");
										joinButton.setEnabled(true);
										joinButton
												.setBackgroundResource(R.drawable.activity_vol_activities_detail_join_selector);
									} else if (status == 2) {
										joinButton.setText("取消报名");
										joinButton.setEnabled(false);
										joinButton
												.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									}
									statusImage
											.setBackgroundResource(R.drawable.vol_active_over);
									break;
								case 10: // 待审核
									photosLayout.setVisibility(View.GONE);
									scanCodeButton.setVisibility(View.GONE);
									statusImage
											.setBackgroundResource(R.drawable.vol_active_approval_pending);
									// Pending activities hide the name lists, even when the leader
									// branch showed them.
									scanNamesLayout.setVisibility(View.GONE);
									joinNamesLayout.setVisibility(View.GONE);
									break;
								case 11: // 拒绝发布
									photosLayout.setVisibility(View.GONE);
									scanCodeButton.setVisibility(View.GONE);
									statusImage
											.setBackgroundResource(R.drawable.vol_active_refused_to_release);
									scanNamesLayout.setVisibility(View.GONE);
									joinNamesLayout.setVisibility(View.GONE);
									break;
								// Both codes share the canceled image and disable joining.
								case 12:
								case 13:
									photosLayout.setVisibility(View.GONE);
									scanCodeButton.setVisibility(View.GONE);
									statusImage
											.setBackgroundResource(R.drawable.vol_active_canceled);
									joinButton.setEnabled(false);
									joinButton
											.setBackgroundResource(R.drawable.activity_vol_activities_detail_disable);
									scanNamesLayout.setVisibility(View.GONE);
									joinNamesLayout.setVisibility(View.GONE);
									break;
								// Status 0 only hides photos and scanning; the button and status
								// image stay as set above.
								case 0:
									photosLayout.setVisibility(View.GONE);
									scanCodeButton.setVisibility(View.GONE);
									break;
								}

								// 已收藏时显示取消收藏
								collectState = activityDetail.getIsCollect();
								// Zero leaves the collect label as it already is.
								if (collectState != 0) {
									collectButton.setText("取消收藏");
								}
							} else {
								loadingView.hide();
							}
						}

						// The loading view is shown before the request and hidden in onFinish. The
						// null-data branch above also hides it.
						@Override
						public final void onStart() {
							super.onStart();
							loadingView.show();
						}

						@Override
						public final void onFinish() {
							super.onFinish();
							loadingView.hide();
						}
					});
		}
	}

	// 加载活动风采图片，最多显示前四张
	private void loadStyleImages() {
		// Fetches the thumbnails for actId. It is called only from the detail callback when status
		// is 3, so activityDetail is already set.
		VolActivityService.getInstance().loadActivityImages(actId,
				new HttpCallback() {
					@Override
					public final void onSuccess(Object result) {
						styleImages = (RtsStyleImages) result;
						if (styleImages != null && styleImages.getData() != null) {
							List<RstStyleImage> images = styleImages.getData();
							// The title is stored on the image set so the viewer opened from a
							// photo click can show it.
							styleImages.setTitle(selectedActivity != null
									? selectedActivity.getActtitle()
									: activityDetail.getActtitle());
							// More than three images fill all four slots and show the "more"
							// image. For example, 7 images give slots 0 to 3 plus "more", and 2
							// images fill slots 0 and 1.
							if (images.size() > 3) {
								for (int i = 0; i < 4; i++) {
									photoViews.get(i).setVisibility(View.VISIBLE);
									photoLayouts.get(i).setVisibility(View.VISIBLE);
									ImageLoader.display(context, images.get(i)
											.getThumbnail(), photoViews.get(i));
								}
								moreImage.setVisibility(View.VISIBLE);
							} else if (images.size() > 0) {
								for (int i = 0; i < images.size(); i++) {
									photoViews.get(i).setVisibility(View.VISIBLE);
									photoLayouts.get(i).setVisibility(View.VISIBLE);
									ImageLoader.display(context, images.get(i)
											.getThumbnail(), photoViews.get(i));
								}
							} else {
								// An empty list hides the whole section. A null result changes
								// nothing, so the section stays visible as case 3 left it.
								photosLayout.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
	}

	@Override
	public void onBackPressed() {
		Intent it = new Intent();
		it.putExtra("isNormalUser", !UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()));
		// RESULT_CANCELED carries whether the user is a normal user, worked out again at leave time.
		// The back image click sends the same result.
		setResult(RESULT_CANCELED, it);
		finish();
	}

	@Override
	protected void onResume() {
		// Reloads on return only when suppressReload is false and user info exists. toggleJoin
		// sets it false, so coming back from registration or login refetches.
		if (!suppressReload && MyApplication.getUserInfo() != null) {
			loadActivity();
		}
		super.onResume();
	}

	/**
	 * Dispatches on view id. it is reused as the intent for whichever screen the branch opens.
	 */
	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		// Sends the same result as onBackPressed: RESULT_CANCELED with isNormalUser recomputed
		// now.
		case R.id.back_image:
			it = new Intent();
			it.putExtra("isNormalUser", !UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName()));
			setResult(RESULT_CANCELED, it);
			finish();
			break;
		case R.id.join:
			// For signup type 0, a stored volunteer access token leads straight to toggleJoin.
			// Without one, the registration screen opens with the title, id and sincerity
			// requirement read back from the views. This branch skips toggleJoin, so
			// suppressReload is not changed.
			if (activityDetail != null && activityDetail.getSignuptype() == 0) {
				if (!TextUtils.isEmpty(UserManager.getInstance()
						.getVolAccessToken())) {
					toggleJoin();
				} else {
					it = new Intent(VolActivitiesDetailActivity1.this,
							VolunteerRegistration.class);
					it.putExtra("act_theme", actTitle.getText().toString());
					it.putExtra("actId", actId);
					it.putExtra("actSincerityreq", honestRequirement.getText()
							.toString());
					VolActivitiesDetailActivity1.this.startActivity(it);
				}
			} else {
				// Any other signup type, or no detail yet, goes through ensureLoggedIn, and
				// toggleJoin runs only from its notifyUpdate callback.
				VolunteerAuthHelper.getInstance().ensureLoggedIn(
						VolActivitiesDetailActivity1.this, new CallbackStub() {
							@Override
							public final void notifyUpdate() {
								super.notifyUpdate();
								toggleJoin();
							}
						});
			}

			break;
		case R.id.collect:
			// The label decides the action: text containing "取消" means the activity is collected,
			// so this path deletes the collection.
			if (collectButton.getText().toString().contains("取消")) {
				VolunteerAuthHelper.getInstance().ensureLoggedIn(
						VolActivitiesDetailActivity1.this, new CallbackStub() {
							@Override
							public final void notifyUpdate() {
								// isValidBaCode is checked again after login. Failing it hides the
								// join and collect buttons instead of sending the request.
								if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
									joinButton.setVisibility(View.GONE);
									collectButton.setVisibility(View.GONE);
								} else {
									VolActivityService.getInstance()
											.deleteActivity(actId,
													new HttpCallback() {
														@Override
														public final void onSuccess(
																Object mstJsonResp) {
															// Only the label changes on success; collectState
															// keeps its earlier value until the next detail
															// load.
															collectButton
																	.setText("我要收藏");
															showToast("取消成功");
														}

														@Override
														public final void onStart() {
															loadingView.show();
														}

														@Override
														public final void onFinish() {
															loadingView.hide();
														}
													});
								}
							}
						});
			} else {
				VolunteerAuthHelper.getInstance().ensureLoggedIn(
						VolActivitiesDetailActivity1.this, new CallbackStub() {
							@Override
							public final void notifyUpdate() {
								if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
									joinButton.setVisibility(View.GONE);
									collectButton.setVisibility(View.GONE);
								} else {
									VolActivityService.getInstance()
											.collectActivity(actId,
													new HttpCallback() {
														@Override
														public final void onSuccess(
																Object mstJsonResp) {
															collectButton
																	.setText("取消收藏");
															showToast("收藏成功");
														}

														@Override
														public final void onFailure(
																int code,
																String message,
																Throwable throwable) {
															// A failure message containing "被收藏" is taken to
															// mean the activity is already collected, so the
															// label switches to the cancel form.
															if (message
																	.contains("被收藏")) {
																collectButton
																		.setText("取消收藏");
															}
														}

														@Override
														public final void onStart() {
															super.onStart();
															loadingView.show();
														}

														@Override
														public final void onFinish() {
															super.onFinish();
															loadingView.hide();
														}
													});
								}
							}
						});
			}
			break;
		// Each photo slot sets the viewer's start index (0 to 3) on the shared styleImages before
		// passing it on.
		case R.id.act_photo1:
			if (styleImages != null) {
				styleImages.setCurId(0);
				it = new Intent(VolActivitiesDetailActivity1.this,
						VolStyleImagesActivity.class);
				it.putExtra("RtsStyleImages", styleImages);
				startActivity(it);
			}
			break;
		case R.id.act_photo2:
			if (styleImages != null) {
				styleImages.setCurId(1);
				it = new Intent(VolActivitiesDetailActivity1.this,
						VolStyleImagesActivity.class);
				it.putExtra("RtsStyleImages", styleImages);
				startActivity(it);
			}
			break;
		case R.id.act_photo3:
			if (styleImages != null) {
				styleImages.setCurId(2);
				it = new Intent(VolActivitiesDetailActivity1.this,
						VolStyleImagesActivity.class);
				it.putExtra("RtsStyleImages", styleImages);
				startActivity(it);
			}
			break;
		case R.id.act_photo4:
			if (styleImages != null) {
				styleImages.setCurId(3);
				it = new Intent(VolActivitiesDetailActivity1.this,
						VolStyleImagesActivity.class);
				it.putExtra("RtsStyleImages", styleImages);
				startActivity(it);
			}
			break;
		case R.id.act_more:
			// The full gallery screen gets the title from the view, the id, and isAct set to true.
			RstStyleInfo param = new RstStyleInfo();
			param.setActTitle(actTitle.getText().toString().trim());
			param.setActId(actId);
			it = new Intent(VolActivitiesDetailActivity1.this,
					VolStyleDetailActivity.class);
			it.putExtra("styleInfo", param);
			it.putExtra("isAct", true);
			startActivity(it);
			break;
		case R.id.rl_join_names:
			it = new Intent(VolActivitiesDetailActivity1.this,
					VolJoinNamesActivity.class);
			it.putExtra("actId", actId);
			startActivity(it);
			break;
		case R.id.rl_scan_names:
			it = new Intent(VolActivitiesDetailActivity1.this,
					VolScanNamesActivity.class);
			it.putExtra("actId", actId);
			startActivity(it);
			break;
		// A leader opens the QR capture screen under the key "actID". Other users open their own
		// code screen only when personal info exists with role type "2"; otherwise nothing starts.
		case R.id.scancode:
			if (leaderFlag) {
				it = new Intent(VolActivitiesDetailActivity1.this,
						CaptureActivity.class);
				it.putExtra("type", "vol");
				it.putExtra("title", "我的活动二维码");
				it.putExtra("actID", actId);
				startActivity(it);
			} else {
				it = new Intent(VolActivitiesDetailActivity1.this,
						VolMyScanCodeActivity.class);
				it.putExtra("actId", actId);
				RstPersonal rstPersonal = MyApplication.getPersonal();
				if (rstPersonal != null
						&& rstPersonal.getRoleType().equals("2")) {
					RstUsPersonal rstUsPersonal = rstPersonal.getUser();
					String realName = rstUsPersonal.getRealName();// 志愿者姓名
					String loveId = rstUsPersonal.getLoveId();// 爱心ID
					it.putExtra("realName", realName);
					it.putExtra("loveId", loveId);
					startActivity(it);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts or undoes registration. With no last user name it opens the registration screen.
	 * Otherwise the join label picks between cancelActivity and joinActivity, each run after
	 * ensureLoggedIn and a repeat isValidBaCode check.
	 */
	private void toggleJoin() {
		// Set before any navigation so returning to this screen runs the onResume reload.
		suppressReload = false;
		if (TextUtils.isEmpty(MyApplication.getLastUserName())) {
			Intent it = new Intent(VolActivitiesDetailActivity1.this,
					VolunteerRegistration.class);
			it.putExtra("act_theme", actTitle.getText().toString());
			it.putExtra("actId", actId);
			it.putExtra("actSincerityreq", honestRequirement.getText()
					.toString());
			VolActivitiesDetailActivity1.this.startActivity(it);
		} else {
			// The join label is the only record of registration state here, so the isSign result
			// survives only through the text set in loadActivity.
			if (joinButton.getText().toString().contains("取消")) {
				VolunteerAuthHelper.getInstance().ensureLoggedIn(
						VolActivitiesDetailActivity1.this, new CallbackStub() {
							@Override
							public final void notifyUpdate() {
								if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
									joinButton.setVisibility(View.GONE);
									collectButton.setVisibility(View.GONE);
								} else {
									VolActivityService.getInstance()
											.cancelActivity(actId,
													new HttpCallback() {
														@Override
														public final void onSuccess(
																Object mstJsonResp) {
															// Only the label is updated. The counts and
															// isSign-based state refresh when onResume reloads,
															// which suppressReload now allows.
															joinButton
																	.setText("我要参加");
															showToast("取消成功");
														}

														@Override
														public final void onStart() {
															loadingView.show();
														}

														@Override
														public final void onFinish() {
															loadingView.hide();
														}
													});
								}
							}
						});
			} else {
				VolunteerAuthHelper.getInstance().ensureLoggedIn(
						VolActivitiesDetailActivity1.this, new CallbackStub() {
							@Override
							public final void notifyUpdate() {
								if (!UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
									joinButton.setVisibility(View.GONE);
									collectButton.setVisibility(View.GONE);
								} else {
									VolActivityService.getInstance()
											.joinActivity(actId,
													new HttpCallback() {
														@Override
														public final void onSuccess(
																Object mstJsonResp) {
															joinButton
																	.setText("取消报名");
															showToast("报名成功");
														}

														@Override
														public final void onFailure(
																int code,
																String message,
																Throwable throwable) {
															// A failure message containing "已报名" is taken to
															// mean the user is already registered, so the label
															// switches to the cancel form to match.
															if (message
																	.contains("已报名")) {
																joinButton
																		.setText("取消报名");
															}
														}

														@Override
														public final void onStart() {
															loadingView.show();
														}

														@Override
														public final void onFinish() {
															loadingView.hide();
														}
													});
								}
							}
						});
			}
		}
	}

}
