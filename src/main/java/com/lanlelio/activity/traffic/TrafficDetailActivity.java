/*
 * Shows bus-line or station details in a WebView. onCreate reads the title, query name and type
 * from the Intent, configures the WebView, and then calls query. query adds the account fields and
 * an MD5 signature to the chosen base address and loads the result. The WebView client toggles the
 * loading indicator on page start, finish and error. It keeps http and https navigation inside the
 * view and hands tel: links to the system. The back key walks the WebView history before it leaves
 * the screen.
 */
package com.lanlelio.activity.traffic;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpManager;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.traffic.TrafficApi;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class TrafficDetailActivity extends BaseActivity {
	private UIBackView titleBar;

	private WebView webView;

	/**
	 * 类型为0时，为公交线路名；类型为1时，为站点名称
	 */
	private String queryName;

	// 0为公交线路，1为站点
	private int queryType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		String title = getIntent().getStringExtra("title");
		queryName = getIntent().getStringExtra("name");
		// The type defaults to 0 when the Intent has no type extra, so the screen then runs a
		// bus-line query.
		queryType = getIntent().getIntExtra("type", 0);
		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setAddActivty(this);
		titleBar.setTitleText(title);

		webView = (WebView) findViewById(R.id.news_detail_web);
		initFailureLayout();
		initWebView();

		String busLineQuery = "http://www.openxdata.cn/XBusL/?";
		String oilStationQuery = "http://jtzs.ruisky.com/weixin/station/detail.aspx?";
		// Types other than 0 and 1 load no page.
		switch (queryType) {
		// 公交线路查询
		case 0:
			query(busLineQuery, "busline_name");
			break;
		// 站点查询
		case 1:
			query(oilStationQuery, "stationName");
			break;
		default:
			break;
		}
	}

	/**
	 * nameKey is the parameter name the target expects for queryName, for example "busline_name"
	 * for type 0.
	 */
	private void query(String baseUrl, String nameKey) {
		TrafficApi.getInstance();
		String name = queryName;
		HashMap<String, String> map = new HashMap<>();
		map.put("userName", "YOUR_USER_NAME");
		map.put("userPwd", "YOUR_USER_PASSWORD");
		map.put(nameKey, name);
		// 签名为账号、密码与查询名称拼接后转小写的MD5
		map.put("secretSign", Md5Utils.md5(("YOUR_USER_NAME" + "YOUR_USER_PASSWORD" + name).toLowerCase()));
		String url = baseUrl + HttpManager.buildQueryString(map);
		webView.loadUrl(url);
	}

	private void initWebView() {
		// onRetry also calls this method, so it first hides the failure view and shows the WebView
		// again.
		hideFailure();
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码格式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条覆盖在内容之上
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setNeedInitialFocus(false);
		// 背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.getSettings().setDomStorageEnabled(true);
		// 设置定位的数据库路径
		webView.getSettings().setDatabaseEnabled(true);
		// Geolocation permission data is kept in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		webView.getSettings().setGeolocationDatabasePath(dir);
		// 开启地理定位
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// askLocation receives the origin and the callback before the default handling
				// runs.
				askLocation(origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingView.showLoading();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.hideLoading();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadingView.hideLoading();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links are opened by an external app; if none can handle the link, the
				// exception is caught and nothing happens.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 没有可处理电话链接的应用
					}
				} else if (url.startsWith("http:") || url.startsWith("https:"))
					view.loadUrl(url);

				// Returning true for every URL means this method decides all navigation, so
				// schemes other than tel, http and https are dropped.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) goes back in the page history; with no
		// history the activity's default handling runs.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		initWebView();
	}
}
