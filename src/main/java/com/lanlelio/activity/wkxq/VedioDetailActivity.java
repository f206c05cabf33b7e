/*
 * Shows one video's detail page: it fetches the detail by id, fills the title, counters, cover and
 * star icon, builds a details tab and a chapters tab, and plays the video in an embedded Youku
 * player. onCreate wires the views and the player manager, then calls fetchVideoDetail; its
 * success callback derives videoId, builds the tabs once, and calls checkNetworkAndPlay when a
 * play is pending. Choosing a chapter posts message 90 to messageHandler, which refetches that
 * chapter's detail with a play pending. Each lifecycle callback is forwarded to the player
 * manager, and a layout listener treats large height changes as the soft keyboard opening or
 * closing.
 */
package com.lanlelio.activity.wkxq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baseproject.utils.Logger;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.adapter.TabFragmentAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.ModelRequestCallback;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.PrefsStore;
import com.lanlelio.util.ShareHelper;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UITitleBackView;
import com.lanlelio.widget.PagerSlidingTabStrip;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class VedioDetailActivity extends BaseActivity implements OnPageChangeListener, OnClickListener ,OnLayoutChangeListener{

	//标签栏
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Pages for the tab strip; setupTabs binds it to the fragments through TabFragmentAdapter.
	 */
	private ViewPager viewPager;
	//标题
	private List<String> tabTitles = new ArrayList<String>();
	//tab对应的fragment
private List<Fragment> tabFragments = new ArrayList<Fragment>();
	
	/**
	 * Assigned only in onInitializationSuccess, so playVideo depends on player initialization
	 * having finished.
	 */
	private YoukuPlayer player;
	private YoukuBasePlayerManager playerManager;
	/**
	 * Set by onNewIntent from "isFromLocal"; when true, playVideo plays localVideoId instead of
	 * videoId.
	 */
	private boolean fromLocal = false;
	private String videoId, localVideoId;
	private UITitleBackView titleBar;
	/**
	 * Flipped from false to true by the first setupTabs call, so later detail responses do not add
	 * tabs again.
	 */
	private boolean tabsBuilt;
	/**
	 * Id of the detail last requested: the int "vidioId" extra as text ("-1" when absent), or a
	 * chapter id from message 90.
	 */
	private String currentVideoId;
	
	/**
	 * Static, so the collected state is shared by every instance of this activity; each detail
	 * response overwrites it from isCollection().
	 */
	private static boolean collected = false;
	private TextView collectQtyView, lookQtyView;
	private ImageView commentImage, collectImage;
	private VideoDetailBean videoDetail;
	private int detailVideoId;
	/**
	 * Id from the "vid" extra; when non-empty it replaces the id parsed from the detail's URL.
	 */
	private String vid = "";

	private ImageView coverImage;

	private YoukuPlayerView playerView;
	private FrameLayout cannotPlayView;

	private boolean commentTabSelected;
	private ConnectivityManager connectivityManager;
	
	private PopupWindow commentPopup;
	private RelativeLayout commentPopupLayout;
	private EditText commentInput;
	private LinearLayout outsideView;
	/**
	 * Both stay 0 until the first detail response; keyboardThreshold is then a third of the
	 * display height, e.g. 1920 gives 640.
	 */
	private int screenHeight = 0;
	private int keyboardThreshold = 0;
	private ChapterFragment chapterFragment;
	//专辑ID
	private String specialId = "0";
	/**
	 * Chapter chosen through message 90; the play button copies it into the chapter list's
	 * selection.
	 */
	private int chapterIndex = 0;//章节号
	//若等待网络信息返回后执行自动播放
	private boolean pendingPlay = false;//悬而未决的
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflates the layout, wires the click targets and the comment popup, creates the player
		// manager, then starts loading the detail.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youku_second);
		titleBar = (UITitleBackView) findViewById(R.id.back_tilte);
		titleBar.setRightContentVisbile(false);
		titleBar.setAddActivty(this);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.vediodetail_indicator);
		viewPager = (ViewPager) findViewById(R.id.vediodetail_pager);
	
		findViewById(R.id.vediodetail_palybtn).setOnClickListener(this);
		collectQtyView = (TextView) findViewById(R.id.vediodetail_collectqty);
		lookQtyView = (TextView) findViewById(R.id.vediodetail_lookqty);
		collectImage = (ImageView) findViewById(R.id.vediodetail_fivecorner_collect_img);
		findViewById(R.id.vediodetail_share_img).setOnClickListener(this);
		coverImage = (ImageView) findViewById(R.id.vediodetail_coverpage);
		commentImage = (ImageView) findViewById(R.id.pinglun_image);
		outsideView = (LinearLayout) findViewById(R.id.play_outsideview);
		cannotPlayView = (FrameLayout) findViewById(R.id.video_cannot_play);
		
		playerView = (YoukuPlayerView) findViewById(R.id.full_holder);
		
		View contentView = View.inflate(MyApplication.getAppContext(), R.layout.focus_pop_comment, null);
		commentPopupLayout = (RelativeLayout) contentView.findViewById(R.id.focus_pop_layout);
		commentInput = (EditText) contentView.findViewById(R.id.edit_input_comment);
		contentView.findViewById(R.id.send_comment_btn).setOnClickListener(this);
		// The last argument makes the popup focusable so the EditText can take keyboard input;
		// with the background drawable set, outside touches dismiss it.
		commentPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		commentPopup.setOutsideTouchable(true);
		commentPopup.setBackgroundDrawable(new BitmapDrawable());
		commentPopup.setAnimationStyle(R.style.PopupAnimation_study);
		commentInput.requestFocus();
		collectImage.setOnClickListener(this);
		tabStrip.setOnPageChangeListener(this);
		commentImage.setOnClickListener(this);
		commentPopupLayout.setOnClickListener(this);
		
		// Hides the title bar in full screen and shows it again in small screen; once initialized,
		// it adds the player plugins and stores the player for playVideo.
		playerManager = new YoukuBasePlayerManager(VedioDetailActivity.this) {
			@Override
			public void setPadHorizontalLayout() {
			}
			
			@Override
			public void onInitializationSuccess(YoukuPlayer player) {
				addPlugins();
				VedioDetailActivity.this.player = player;
			}
			
			@Override
			public void onSmallscreenListener() {
				titleBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFullscreenListener() {
				titleBar.setVisibility(View.GONE);
			}
		};
		// The manager is created before playerView.initialize receives it.
		playerManager.onCreate();

		playerView.setSmallScreenLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		playerView.setFullScreenLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		playerView.initialize(playerManager);
		
			// useFirstChapter is true here, so for dataType 1 the first chapter's URL is used.
			currentVideoId = (getIntent().getIntExtra("vidioId", -1))+"";
			fetchVideoDetail(currentVideoId, true);
	}

	@Override
	public void onBackPressed() {
		Logger.d("player", "onBackPressed before super");
		super.onBackPressed();
		Logger.d("player", "onBackPressed");
		// Runs after super.onBackPressed, which usually starts finishing the activity.
		playerManager.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		playerManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		playerManager.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The manager sees each key first; its own result is returned unless
		// shouldCallSuperKeyDown asks for default handling.
		boolean isKeyDown = playerManager.onKeyDown(keyCode, event);

		if (playerManager.shouldCallSuperKeyDown()) {
			return super.onKeyDown(keyCode, event);
		} else {
			return isKeyDown;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		playerManager.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerManager.onResume();
	}

	@Override
	public boolean onSearchRequested() {
		return playerManager.onSearchRequested();
	}

	@Override
	protected void onStart() {
		super.onStart();
		playerManager.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		playerManager.onStop();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A local intent reads "video_id" and leaves vid as it was; any other intent replaces
			// vid with the "vid" extra, which may be null.
			fromLocal = intent.getBooleanExtra("isFromLocal", false);
			if (fromLocal) {
				localVideoId = intent.getStringExtra("video_id");
			} else {
				vid = intent.getStringExtra("vid");
			}
		}
		// Playback starts right away when the network allows it, using the current videoId or
		// localVideoId.
		checkNetworkAndPlay();
	}
	
	private void playVideo() {
		// Swaps the "cannot play" frame for the player view after starting playback.
		if (fromLocal) {
			player.playLocalVideo(localVideoId);
		} else {
			player.playVideo(videoId);
		}
		playerView.setVisibility(View.VISIBLE);
		cannotPlayView.setVisibility(View.GONE);
	}
	
	private void setupTabs(VideoDetailBean detail) {
		// Runs only while tabsBuilt is false; the titles and fragments are appended to the field
		// lists, and both pages receive the same detail object.
		tabsBuilt = !tabsBuilt;
		//添加标签
	tabTitles.add("详情");
		tabTitles.add("章节");
		//标签视图
		for (int i = 0, len = tabTitles.size(); i < len; i++) {
			switch (i){
			case 0:
				DetailFragment detailFragment = new DetailFragment(detail);
				tabFragments.add(detailFragment);
				break;
			case 1:
				 chapterFragment = new ChapterFragment(detail);
				tabFragments.add(chapterFragment);
				break;
			default:
				break;
			}
		}
		TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),tabFragments,tabTitles);
		viewPager.setAdapter(adapter);
		// With only two pages, a limit of 3 keeps both fragments alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(viewPager);
		tabStrip.setMinimumWidth(200);
		tabStrip.setShouldExpand(true);
	}



	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only page index 2 shows the comment icon and marks the comment tab as selected; every
		// other page hides it and clears the flag.
		if (arg0 == 2) {
			commentImage.setVisibility(View.VISIBLE);
			commentTabSelected = true;
		} else {
			commentImage.setVisibility(View.GONE);
			commentTabSelected = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vediodetail_palybtn:
			// Does nothing until setupTabs has created the chapter fragment.
			if (chapterFragment != null) {
				checkNetworkAndPlay();
				chapterFragment.playingIndex = chapterIndex;
				if (chapterFragment.adapter != null) {
					chapterFragment.adapter.setSelectedIndex(chapterIndex);
				}
			}
			break;
			//收藏
		case R.id.vediodetail_fivecorner_collect_img:
			// Set before the login check, so a later play click marks index -1 in the chapter
			// list.
			chapterIndex = -1;
			// When logged in, the collected flag is inverted: true goes to false in the inner
			// branch, false goes to true at the bottom. When not logged in, the login screen opens
			// and the flag is left as it is.
			if (MyApplication.getUserInfo() != null) {
				if (collected) {
					collected = !collected;
					break;
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			collected = collected ? false : true;
			break;
		case R.id.vediodetail_share_img:
			ShareHelper helper = new ShareHelper(this);
			VideoDetailBean detail = videoDetail;
			// Sharing works only after a detail response has arrived; the page URL carries the
			// detail's vidioId, and the image is read from a fixed path on external storage.
			if (detail != null) {
				String url = "http://203.0.113.10:8080/wap/videoDetail.do?vidioId="+detail.getVidioId();
				OnekeyShare share = new OnekeyShare();
				share.disableSSOWhenAuthorize();
				share.setTitle(detail.getVidName());
				share.setTitleUrl(url);
				share.setText(helper.context.getString(R.string.share) + url);
				share.setImagePath(Environment.getExternalStorageDirectory().getPath() + "/mst/ic_launcher.png");
				share.setUrl(url);
				share.setComment("评论这篇文章");
				share.setSite(helper.context.getString(R.string.app_name));
				share.setSiteUrl(url);
				share.setCallback(helper.new ShareCallback());
				share.show(helper.context);
			}
			break;
		case R.id.pinglun_image:
			// Logged-out users are sent to login; others see the popup at the bottom of the screen
			// and the soft keyboard is toggled so they can type.
			if (MyApplication.getUserInfo() == null) {
				startActivity(new Intent(VedioDetailActivity.this, LoginActivity.class));
			} else {
				commentPopup.showAtLocation(commentImage, Gravity.BOTTOM, 0, 0);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			break;
		case R.id.focus_pop_layout:
			commentPopup.dismiss();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.send_comment_btn:
			// Empty input does nothing; otherwise the soft keyboard is toggled off.
			if (!TextUtils.isEmpty(commentInput.getText().toString())) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered here, so layout changes are only observed once the window is attached.
		outsideView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A bottom edge that moves up by more than keyboardThreshold counts as the keyboard
		// opening, and a move down by more than that counts as it closing. For example, with a
		// threshold of 640, a bottom going from 1800 to 1000 means opened and from 1000 back to
		// 1800 means closed. Zero bottoms are ignored.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
			// 软键盘弹出
		} else {
			if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
				// 软键盘收起
				if (commentTabSelected) {
					commentPopup.dismiss();
					commentImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	private void fetchVideoDetail(final String vidioId, final boolean useFirstChapter) {
 
		UserApi api = UserApi.getInstance();
		// The loading view is shown at start and hidden on finish and on failure.
		HttpCallback callback = new HttpCallback() {

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
					}

					@Override
					public void onFailure( int errorNo, String msg, Throwable err) {
						loadingView.dismiss();
					}

					@Override
					public void onSuccess(Object arg0) {
						MstJsonResp resp = (MstJsonResp) arg0;
						// Any exception while reading the response is only printed, so the UI
						// steps after the failing one are skipped.
						try {
							videoDetail = (VideoDetailBean) resp.getData();
							
							//需要时使用第一个章节的地址
							if(videoDetail.getDataType() == 1 && useFirstChapter){
								// Needs a non-empty mvList; otherwise the exception skips
								// everything below it.
								videoDetail.setVidUrl(videoDetail.getMvList().get(0).getVidUrl());
							
							}
							
							VideoDetailBean detail = videoDetail;
							if (detail.getVidUrl() != null) {
							
								// The video id comes from the detail's URL only when vid is empty.
								// A URL containing "html" yields the text between "id_" and
								// ".html", so ".../id_abc123.html" gives "abc123"; any other URL
								// is used whole. Both cases have "=" removed.
								if (TextUtils.isEmpty(vid) && detail.getVidUrl().length() > 0) {
								//http://v.youku.com/v_show/id_XNzM0NDEwODI4.html
									
								if(detail.getVidUrl().contains("html")){
									int start = detail.getVidUrl().indexOf("id_");
									int end = detail.getVidUrl().indexOf(".html");
									videoId = detail.getVidUrl().substring(start+3, end).replaceAll("=", "");				
								}else{
									videoId = detail.getVidUrl().replaceAll("=", "");
								}
								
								} else {
									videoId = vid;
								}
							} else {
								videoId = vid;
							}
							detailVideoId = detail.getVidioId();
							// Computed here, not in onCreate, so onLayoutChange uses a threshold
							// of 0 until the first response.
							screenHeight = getWindowManager().getDefaultDisplay().getHeight();
							keyboardThreshold = screenHeight / 3;
							titleBar.setTitleText(detail.getVidName());
							collectQtyView.setText(detail.getCollectQty()+"");
							lookQtyView.setText(detail.getLookQty()+""); 
							
							// A cover path without "http:" is treated as relative and prefixed
							// with the server host.
							if(detail.getCoverPage().contains("http:")){
								ImageLoader.loadImage(VedioDetailActivity.this,detail.getCoverPage(), coverImage);
							}else{
								ImageLoader.loadImage(VedioDetailActivity.this,"http://203.0.113.10:8080"+detail.getCoverPage(), coverImage);
							}

							collectImage.setImageDrawable(detail.isCollection()
									? getResources().getDrawable(R.drawable.collect_fivecorner_active)
									: getResources().getDrawable(R.drawable.collect_fivecorner_normal));
							specialId = detail.getVidSepcialId()+"";
							if (!tabsBuilt) {
								setupTabs(detail);
							}
							collected = detail.isCollection();
							// Once message 90 has set pendingPlay, every later detail response
							// starts playback as soon as it arrives.
							if (pendingPlay) {
								checkNetworkAndPlay();
		
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
		//视频
		String url = ServerConfig.LxbaServerConfig.serverUrl + "doFindVideoTopById.do?";
		// The id is sent as the "vidioId" query parameter; ModelRequestCallback wraps the callback
		// for the UserApi client.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vidioId", vidioId);
		api.httpClient.get(url, params, new ModelRequestCallback(api, callback));
	}
	
	/**
	 * Message 90 carries a list of two strings, the chapter's detail id and its chapter index; the
	 * index goes through parseInt, so it must be numeric text.
	 */
	public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 90:
				// 选择章节后重新获取该章节的详情
				List<String> argList = (List<String>) msg.obj;
				currentVideoId = argList.get(0);
				chapterIndex = Integer.parseInt(argList.get(1));
				pendingPlay = true;
				// false keeps the chapter's own vidUrl instead of replacing it with the first
				// chapter's.
				fetchVideoDetail(currentVideoId, false);
				// The "cannot play" frame stays visible until playVideo swaps the views back.
				playerView.setVisibility(View.GONE);
				cannotPlayView.setVisibility(View.VISIBLE);
				break;
			}
		};
	};
	/**
	 * Returns whether an active network is available, even when no playback starts.
	 */
	private boolean checkNetworkAndPlay() {
		connectivityManager = (ConnectivityManager) MyApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		boolean netSate = false;
		if (info != null) {
			netSate = info.isAvailable();
		}
		
		if (netSate) {
			// The mobile state is null when the device has no mobile network; the Wi-Fi info is
			// used without a null check.
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;
			NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			//播放流量
			PrefsStore playPrs = new PrefsStore(VedioDetailActivity.this, "");
			// Mobile data starts playback only when Wi-Fi is neither connected nor connecting and
			// the "playingprs" preference is true; a toast then warns about data usage.
			if ((gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING)
					&& wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING
					&& playPrs.getBoolean("playingprs")) {// 使用流量
				playVideo();
				Toast.makeText(MyApplication.getAppContext(), "您现在使用的是手机流量，建议在wifi环境下观看！", Toast.LENGTH_SHORT).show();
			}

			// Wi-Fi that is connected or connecting always starts playback.
			if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {// wifi
				playVideo();
			}
		}

		return netSate;
	}
	
}
