/*
 * Shows nearby-place search results for the "keyword" extra in a WebView pointed at Baidu map
 * pages. onCreate configures the WebView and its clients. startLocating then either shows the
 * failure layout when offline, or requests a Baidu location fix and builds a URL from the fix and
 * the keyword. The WebViewClient drives the loading indicator, and onRetry repeats startLocating.
 * onDestroy dismisses and clears the indicator, then reports a statistics event chosen by the
 * keyword.
 */
package com.lanlelio.activity.nearby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.LocationState;
import com.lanlelio.util.NetworkUtil;
import com.lanlelio.view.UIBackView;

@SuppressLint("SetJavaScriptEnabled")
public class NearbyActivity extends BaseActivity {

	private UIBackView backView;
	private WebView webView;// 搜索结果页
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		initFailureLayout();
		backView = (UIBackView) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.news_detail_web);

		keyword = getIntent().getStringExtra("keyword");

		backView.setAddActivty(this);
		backView.setTitleText("周边"+keyword+"搜索结果");

		hideFailure();

		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setScrollBarStyle(0);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(0);
		webView.getSettings().setUseWideViewPort(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even when stale and goes to the network
		// only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setNeedInitialFocus(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webView.getSettings().setDatabaseEnabled(true); // 开启 database storage API
														// 功能
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath(); // 设置数据库缓存路径
		webView.getSettings().setGeolocationDatabasePath(dir);

		webView.getSettings().setGeolocationEnabled(true); // 开启 Geolocation 定位

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView webView, Bitmap bitmap) {
				super.onReceivedIcon(webView, bitmap);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
													   GeolocationPermissions.Callback callback) {
				// Answers the page's location request without a prompt: permission is granted only
				// when isMapOrigin accepts the origin, and retain is false, so the answer is not
				// remembered.
				callback.invoke(origin, isMapOrigin(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);

			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap facIcon) {
				// onDestroy sets loadingView to null, so each page callback checks it first.
				if(loadingView != null){
					loadingView.show();
				}
				super.onPageStarted(view, url, facIcon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				if(loadingView != null){
					loadingView.dismiss();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				if(loadingView != null){
					loadingView.dismiss();
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
				// Returning true stops default handling of every URL: tel: links go out as an
				// ACTION_VIEW intent, http and https load in this same WebView, and any other
				// scheme is dropped.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
					startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
				return true;
			}

		});
		startLocating();

		StatisticManager.getInstance(this);
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();

	}

	@Override
	protected void onDestroy() {

		// Dismissed and nulled here, so the page callbacks that check for null leave it alone
		// afterwards.
		if(loadingView != null){
			loadingView.dismiss();
			loadingView = null;
		}

		// Each listed keyword maps to its own statistics label; any other keyword reports nothing.
		if ("医院".equals(keyword)) {
			StatisticManager.getInstance(this).handleEvent(
					4, "iv_shzx_normal#周边查询#医疗机构");
		} else if ("公园".equals(keyword)) {
			StatisticManager.getInstance(this).handleEvent(
					4, "iv_shzx_normal#周边查询#公园");
		} else if ("银行/ATM".equals(keyword)) {
			StatisticManager.getInstance(this).handleEvent(
					4, "iv_shzx_normal#周边查询#银行/ATM");
		} else if ("公厕".equals(keyword)) {
			StatisticManager.getInstance(this).handleEvent(
					4, "iv_shzx_normal#周边查询#公厕");
		} else if ("加油站".equals(keyword)) {
			StatisticManager.getInstance(this).handleEvent(
					4, "iv_shzx_normal#周边查询#加油站");
		}
		super.onDestroy();
	}

	@Override
	protected final void onRetry() {
		// Re-runs the network check and location-and-load path after the base retry handling.
		super.onRetry();
		startLocating();
	}

	/**
	 * Accepts only baidu.com itself or a subdomain of it, compared in lower case with the root
	 * locale; e.g. map.baidu.com passes, while notbaidu.com fails because it lacks the leading
	 * dot.
	 */
	private static boolean isMapOrigin(String origin) {
		if (origin == null) {
			return false;
		}
		// A null origin, or one whose host cannot be parsed, is refused.
		String host = Uri.parse(origin).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(java.util.Locale.ROOT);
		return host.equals("baidu.com") || host.endsWith(".baidu.com");
	}

	private void startLocating() {
		// Offline, the failure layout replaces the WebView and no location is requested; onRetry
		// comes back here.
		if (!NetworkUtil.isNetworkConnected()) {
			showFailure();
			webView.setVisibility(View.GONE);
		} else {
			// Shown here and dismissed by the page callbacks when a page finishes or fails.
			loadingView.show();
			// 百度定位
			new LocationState().registerLocationListener(getBaseContext(), new CallbackStub(){
				@Override
				public void onLocation(BDLocation location) {
					super.onLocation(location);
					double lat = location.getLatitude();
					double lng = location.getLongitude();

					// A keyword containing the route word builds a walking-directions URL from the
					// start and end names and coordinates in the Intent and ignores the fix; the
					// names are URL-encoded and missing coordinates default to 0.
					if (keyword.contains("路线")) {
						String httpUrl = "http://api.map.baidu.com/direction?origin=name:"
								+ Uri.encode(getIntent().getStringExtra("sname"))
								+ "|latlng:"
								+ getIntent().getDoubleExtra("slat", 0)
								+ "," + getIntent().getDoubleExtra("slng", 0)
								+ "&destination=name:"
								+ Uri.encode(getIntent().getStringExtra("ename"))
								+ "|latlng:"
								+ getIntent().getDoubleExtra("elat", 0) + ","
								+ getIntent().getDoubleExtra("elng", 0)
								+ "&mode=walking&region=深圳&output=html&src=examplesoft|mst";
						webView.loadUrl(httpUrl);
					} else {
						String url = "";
						// A fix below 1 in either coordinate, such as 0 and 0, falls back to a
						// keyword search with no coordinates; otherwise a place search within
						// radius 1000 around the fix is used.
						if (lat < 1 || lng < 1) {
							// Only the exact keyword "银行" gets the bank-category search page.
							if (keyword.equals("银行")) {
								url = "http://map.baidu.com/mobile/webapp/search/search/qt=s&dt=bank&wd="
										+ keyword
										+ "&pl_tag_filter=0&searchFlag=more_cate&c=340&nb_x=&nb_y=/";
							} else {
								url = "http://map.baidu.com/mobile/webapp/place/list/qt=s&wd="
										+ Uri.encode(keyword)
										+ "&searchFlag=sort&c=340&ak=YOUR_BAIDU_AK";
							}
						} else {
							url = "http://api.map.baidu.com/place/search?query="
									+ keyword
									+ "&location="
									+ lat
									+ ","
									+ lng
									+ "&region=深圳&radius=1000&output=html&src=examplesoft|mst&searchFlag=sort";
						}
						webView.loadUrl(url);
					}		
				}
			});
		}
	}
}
