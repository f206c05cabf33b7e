/*
 * Shows one web page in a WebView beneath a UIBackView title bar, with a loading dialog shown from
 * each page start until it finishes. The WebView is fully configured in onCreate. A single
 * connectivity check then chooses between the failure layout and loading the page, and onRetry
 * repeats that check and load. The start time is recorded for statistics on create, and an event
 * is logged on destroy.
 */
package com.lanlelio.activity.mst;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;

/**
 * 概述：消防纳管
 * 项目名称：com.lanlelio.activity.mst
 */
public class WebActivityForTest extends BaseActivity {

    private WebView webView;

    private UIBackView titleBar;
    LoadingDialog loadingDialog;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        loadingDialog = new LoadingDialog(this);
        // The title bar is handed this activity through setAddActivty and given fixed title text.
        titleBar = (UIBackView) findViewById(R.id.back);
        titleBar.setAddActivty(this);
        titleBar.setTitleText("消防纳管");
        // Set up before the connectivity check further down, which shows or hides the failure
        // layout.
        initFailureLayout();
        webView = (WebView) findViewById(R.id.news_detail_web);
        // Web-content debugging is enabled only on KitKat or later and only in debuggable builds.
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
        // The starting zoom is 50 percent, used together with the wide viewport and zoom support
        // enabled above.
        webView.setInitialScale(50);
        webView.setWebViewClient(new WebViewClient() {
            // The null check covers callbacks that arrive after onDestroy has cleared
            // loadingDialog.
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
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
        // The view is set up before the check so that onRetry loads into it as well. Connectivity
        // is tested once. Offline, the failure layout stays up and the page loads only when
        // onRetry finds a connection.
        if (!ConnectivityUtil.isConnected(context)) {
            showFailure();
            webView.setVisibility(View.GONE);
        } else {
            hideFailure();
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("https://192.168.3.3:8083/default.aspx");
        }
        StatisticManager.getInstance(this);
        // The start time goes into a static field of StatisticManager.
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected final void onRetry() {
        if (!ConnectivityUtil.isConnected(context)) {
            showFailure();
            webView.setVisibility(View.GONE);
        } else {
            hideFailure();
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("https://192.168.3.3:8083/default.aspx");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and cleared so that later page callbacks skip it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Logs the same event id and key that WebActivityForOffical logs on exit.
        StatisticManager.getInstance(this).handleEvent(4, "iv_zwgl_normal");
    }

}
