/*
 * Shows one fixed mobile web page in a WebView under a title bar, with a loading dialog shown
 * while each page loads. Connectivity is checked once in onCreate. When offline, the base
 * activity's failure layout replaces the WebView and nothing loads until onRetry finds a
 * connection. Back, from the hardware key or the back image, steps through the web history before
 * leaving. The start time is recorded for statistics on create, and an event is logged on destroy.
 */
package com.lanlelio.activity.mst;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.LoadingDialog;

public class WebActivityForOffical extends BaseActivity implements
		View.OnClickListener {

	private WebView webView;

	View backView;
	private TextView titleView;
	private ImageView backImage;
	LoadingDialog loadingDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		loadingDialog = new LoadingDialog(this);

		titleView = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);
		backView = findViewById(R.id.back);

		titleView.setText("宝安政府在线");
		initFailureLayout();
		webView = (WebView) findViewById(R.id.news_detail_web);
		// Read once; the WebView is configured whatever the result, so that onRetry can load into
		// it later.
		boolean connected = ConnectivityUtil.isConnected(context);
		if (!connected) {
			showFailure();
			webView.setVisibility(View.GONE);
		} else {
			hideFailure();
			webView.setVisibility(View.VISIBLE);
		}
			// Web-content debugging is turned on only for debuggable builds on KitKat or later,
			// where the API exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			webView.setWebChromeClient(new WebChromeClient());
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
			WebSettings webSettings = webView.getSettings();
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setAppCacheEnabled(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setUseWideViewPort(true);
			// The starting zoom is 50 percent, used together with the wide viewport and zoom
			// support enabled above.
			webView.setInitialScale(50);
			webView.setWebViewClient(new WebViewClient() {
				// The null checks cover page callbacks that run after onDestroy has cleared
				// loadingDialog.
				public final void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					if (loadingDialog != null) {
						loadingDialog.show();
					}
				}

				public final void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				}
			});
			// When offline the page is left unloaded; onRetry loads it.
			if (connected) {
				webView.loadUrl("http://m.baoan.gov.cn");
			}
		StatisticManager.getInstance(this);
		// The start time goes into a static field of StatisticManager, so any later activity that
		// does the same overwrites it.
		StatisticManager.lastStartTime = StatisticManager.nowSeconds();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// When there is history, the key steps back in it and is consumed; otherwise it goes to super.
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个页面
				return true;
			}
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onRetry() {
		if (!ConnectivityUtil.isConnected(context)) {
			showFailure();
			webView.setVisibility(View.GONE);
		} else {
			hideFailure();
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("http://m.baoan.gov.cn");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field makes later page callbacks skip the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// The WebView is destroyed after the dialog is gone, and then the exit event is logged.
		webView.destroy();
		StatisticManager.getInstance(this).handleEvent(4, "iv_zwgl_normal");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			// The back image steps back in web history when there is any, and otherwise closes the
			// activity.
			if(webView!=null){
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
					
			}
			
			break;
		}
	}
}
