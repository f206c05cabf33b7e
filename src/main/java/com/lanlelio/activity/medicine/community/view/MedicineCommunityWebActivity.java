/*
 * Hosts a health web page in a JavaScript-bridge WebView and adjusts the native controls around
 * it. onCreate reads the url and title extras and, unless the title is one of three
 * health-management titles, appends a timestamp plus, for a logged-in user, the user id and an MD5
 * sign. It then configures the WebView and loads the result. On each progress update the chrome
 * client toggles a loading dialog, shows the bottom bar only on three health-management pages, and
 * sets the WebView's bottom margin. A bridge message can close the screen, back walks web history
 * first, and the bottom button leads to login or the family-doctor list.
 */
package com.lanlelio.activity.medicine.community.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.util.ShareHelper;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;

public class MedicineCommunityWebActivity extends BaseActivity implements View.OnClickListener {
	
	private BridgeWebView webView;
	MedicineCommunityWebActivity activity;
	private String title;
	int flag= 0;
	private LinearLayout bottomLayout;
	int requestCode = 1986;
	ShareHelper helper;
	String getDevAction = "InteractionGetDevAction";
	String shareAction = "InteractionShareAction";
	String getUserInfoAction = "InteractionGetUserInfoAction";
	/**
	 * Bridge message text that asks to close this screen; the getMsg handler matches it with
	 * contains.
	 */
	String closeBtnAction = "InteractionCloseBtnAction";
	/**
	 * Fallback used when the WebView has no url yet, so the url comparisons below never see null.
	 */
	String emptyText = "";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_webview);
		activity = this;
		// loadingView is inherited from BaseActivity; the chrome client below shows and dismisses
		// it.
		loadingView = new LoadingDialog(activity);
		helper = new ShareHelper(activity);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		
		UIBackView uibackview = (UIBackView) findViewById(R.id.back);
		uibackview.setAddActivty(this);
		uibackview.setTitleText(title);
		
		// For a title containing this text, the back bar is made visible and a statistics start
		// time is recorded as now.
		if(!TextUtils.isEmpty(title) && title.contains("税信通")) {
			uibackview.setVisibility(View.VISIBLE);
			StatisticManager.getInstance(this);
			StatisticManager.lastStartTime = StatisticManager.nowSeconds();
		}
		
		webView = (BridgeWebView) findViewById(R.id.webView);
		findViewById(R.id.medic_tv_choose_doctor).setOnClickListener(this);
		bottomLayout= (LinearLayout) findViewById(R.id.ll_bottom2);
		String pattern = DateHelper.pattern;
		// This one time string goes into the url and into the sign, so both carry the same value.
		String time = DateHelper.formatNow(pattern);
		String tempUrl = "&dataTag=2&time=" + time;
		// For these three titles the url is loaded unchanged, with no time, user id or sign; a
		// null title matches none of them, so the parameters are added.
		if(!"老年保健".equals(title) && !"慢性病管理".equals(title) && !"其他重点人群管理".equals(title)) {
			RstMstUserInfo userInfo = MyApplication.getUserInfo();
			if(userInfo != null){
				String userId = userInfo.getUserId();
				tempUrl += "&userId=" + userId;
				// The sign covers userId immediately followed by time, the same two values placed
				// in the url.
				String sign = Md5Utils.md5Partial(userId + time, 32);
				tempUrl += "&sign=" + sign;
			}
			// tempUrl starts with "&", so the url extra is expected to already carry a query part.
			url = url + tempUrl;
		}
		
		
		WebSettings webSetting = webView.getSettings();  
		// 8 MB of app cache (1024*1024*8 bytes), stored in the app's cache directory set below.
		webSetting.setAppCacheMaxSize(1024*1024*8);  
		  
	    String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();  
	    webSetting.setAppCachePath(appCachePath);  
	    webSetting.setDomStorageEnabled(true);  
	    webSetting.setAllowFileAccess(true);  
	    webSetting.setAppCacheEnabled(true);  
	    webSetting.setLoadWithOverviewMode(true);  
	  
	    
        webSetting.setJavaScriptEnabled(true);  
        
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true); // 设置显示缩放按钮  
        webSetting.setUseWideViewPort(true);  //将图片调整到适合webView的大小  
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局  
        webSetting.setSupportZoom(true); //支持缩放
  
  
                
        webSetting.setSavePassword(true);  
        webSetting.setSaveFormData(true);  
        webSetting.setGeolocationEnabled(true); //启用地理定位  
        //设置定位的数据库路径 
        webSetting.setGeolocationDatabasePath(MedicineCommunityWebActivity.this.getFilesDir().getPath());
        webSetting.setDomStorageEnabled(true); 
        
        //启用数据库
        webSetting.setDatabaseEnabled(true);  
        
        webSetting.setLoadsImagesAutomatically(true);  //支持自动加载图片
		
        // Set before loadUrl so progress on the very first page already drives the dialog and
        // bottom bar.
        webView.setWebChromeClient(new ProgressChromeClient());
		webView.loadUrl(url);
		
		
		// 网页请求关闭时结束当前页面
		webView.registerHandler("getMsg", new BridgeHandler() {
			
			@Override
			public void handler(String data, CallBackFunction function) {
				if(!TextUtils.isEmpty(data)) {
					// A contains check, so any message that includes the close action text ends
					// the screen; empty or null data is ignored.
					if(data.contains(closeBtnAction)) {
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * Runs on every progress update and works out the layout again from the WebView's current url,
	 * so navigation inside the page switches the bar and margins.
	 */
	private final class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Before a page is known the url is null; it becomes empty text, which matches no page
			// and hides the bar.
			String url = view.getUrl() == null ? emptyText : view.getUrl();
			// 底部栏只在健康管理的几个页面显示
			if(url.equals(ServerConfig.healthcarePagesUrl + "gerocomia.html")
					|| url.equals(ServerConfig.healthcarePagesUrl
							+ "managementChronicDisease.html")
					|| url.equals(ServerConfig.healthcarePagesUrl
							+ "otherkeyPeopleManagement.html")) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}

			FrameLayout.LayoutParams lParams = null;
			// These two assessment pages fill the full height; every other page keeps a 150-pixel
			// bottom margin, since setMargins takes pixels.
			if (url.equals(ServerConfig.healthcarePagesUrl
					+ "geriatricDepressiveScale.html") || url.equals(ServerConfig.healthcarePagesUrl + "seflEvaluation.html")) {
				lParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				lParams.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(lParams);
			} else {
				lParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				lParams.setMargins(0, 0, 0, 150);
				webView.setLayoutParams(lParams);
				
			}
			// Below 100 the dialog is shown on each update and at 100 it is dismissed; updates of
			// 10, 60 and 100 give show, show, dismiss.
			if (newProgress < 100 && loadingView!=null) {
				loadingView.show();
			}
			if (newProgress == 100 && loadingView!=null) {
				loadingView.dismiss();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and closes the screen only when no
		// history is left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  
	        webView.goBack(); 
	        return true;
	    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    	// The screen finishes, yet the key event is reported as not consumed.
	    	return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent =null;

		// Without a logged-in user the button opens login; otherwise it opens the family-doctor
		// list.
		boolean isToLogin = (MyApplication.getUserInfo()==null);
		if(isToLogin){
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		if(!isToLogin){
			intent = new Intent(this,FamilyDoctorActivity.class);
			startActivity(intent);
		}
		
	}

}
