/*
 * Hosts a web page given by the intent's url extra in a WebView, under a title bar set from the
 * title extra. setupWebView first checks connectivity and, when offline, shows the base failure
 * layout instead; onRetry runs it again. Pages can call into the activity through JsBridge to
 * close the screen or load another URL. Both the hardware back key and the title bar's back image
 * walk the WebView history before finishing, and the WebView follows the activity's pause, resume
 * and destroy.
 */
package com.lanlelio.activity.mst;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.UIBackView;

import org.json.JSONObject;

public class AuthorizeWebActivity extends BaseActivity implements View.OnClickListener {
	
	private String url;
	private WebView webView;
	private String title;
	
	private UIBackView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize);
		title = getIntent().getStringExtra("title");
		titleBar = (UIBackView) findViewById(R.id.back);
		// Makes this activity the listener for the title bar's back image, so that tap goes
		// through the WebView history in onClick.
		titleBar.findViewById(R.id.back_image).setOnClickListener(this);
		titleBar.setAddActivty(this);
		titleBar.setTitleText(title);
		webView = (WebView) findViewById(R.id.authorize_web);
		initFailureLayout();
		setupWebView();
	}

    @SuppressLint("NewApi")
	private void setupWebView() {
        // When offline, the failure layout is shown and no settings, clients or URL load are
        // applied; onRetry calls this method again, which repeats the check.
        if (!ConnectivityUtil.isNetworkAvailable(context)) {
            showFailure();
            webView.setVisibility(View.GONE);
            return;
        }else {
            hideFailure();
            webView.setVisibility(View.VISIBLE);
        }

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Geolocation data for pages is stored under the app's private files directory.
		webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
		webView.getSettings().setDomStorageEnabled(true);
		// 显示网页icon
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// The page's location request is passed to askLocation with its origin and
				// callback.
				askLocation(origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		
		// webview javascript bridge
		webView.addJavascriptInterface(
				new JsBridge(), 
				"PYCREDIT_BRIDGE");
		// The URL is read from the intent's url extra each time setup runs, including after a
		// retry.
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading indicator follows page starts and finishes, including pages loaded
                // from inside the WebView.
                if (loadingView != null) {
                    loadingView.showLoading();
                }
                super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
			}

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadingView.hideLoading();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open through ACTION_VIEW and http or https links load in this same
				// WebView, both returning true. Any other scheme returns false, so the WebView
				// handles it itself.
				boolean  isHandled = false;
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					isHandled = true;
				} else if(url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
					isHandled = true;
				}
				
				return isHandled;
			}

		});
	}

    @Override
	protected void onPause() {
		// The WebView is paused before the activity's own onPause and resumed before onResume
		// finishes; destroy runs after super.onDestroy.
		if (webView != null) {
			webView.onPause();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

    @Override
    protected final void onRetry() {
        // Re-runs setupWebView after the base class's retry handling, so the connectivity check
        // and page load happen again.
        super.onRetry();
        setupWebView();
    }


    @Override
	public void onBackPressed() {
		if (webView != null) {
			// Goes back one page while history exists and finishes only from the first page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_image:
			if (webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Page JavaScript calls these methods on a WebView background thread, so each one posts its
	 * work with runOnUiThread before it touches the activity or the WebView.
	 */
	final class JsBridge {

		@JavascriptInterface
		public void authLater(String arguments) {
			// Closes the screen when the page calls it; the argument is ignored.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void openUrlInWebView(final String json) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Expects JSON shaped like {"args":{"data":{"url":"..."}}}. An empty string
					// does nothing, and malformed JSON or a missing key is caught, so the current
					// page stays.
					if (!TextUtils.isEmpty(json)) {
						try {
							JSONObject urlArgs = new JSONObject(json);
							String targetUrl = urlArgs.getJSONObject("args")
									.getJSONObject("data")
									.getString("url");
							webView.loadUrl(targetUrl);
						} catch (Exception e) {
							// not handle
						}
					}
				}
			});
		}
	}
}
