/*
 * Shows a web page in a WebView under the app's own title bar. The page comes from the appItemInfo
 * set by the caller, or from "url", "title" and "doubleTitle" intent extras. initWebView either
 * shows the failure layout when offline or configures the WebView with its chrome and page clients
 * and loads the url, and onRetry runs it again. Back, from the hardware key or the title image,
 * steps back through web history before leaving the activity. A statistics start time is stored on
 * create, and the page's appItemInfo is recorded with StatisticManager on destroy.
 */
package com.lanlelio.activity.mst;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.ConnectivityUtil;

/**
 * 网页应用
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private String title;
    private String url;
    private TextView titleText;
    private ImageView backImage;
    View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);

        titleText = (TextView) findViewById(R.id.title_txt);
        backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setOnClickListener(this);

        backButton = findViewById(R.id.back);
        // Extras are read only when no appItemInfo was set and a url extra exists; the other two
        // extras default to a non-null title and false.
        if (appItemInfo == null && getIntent().hasExtra("url")) {
            // RegisteredActivity and LuckdrawWebActivity's callers give the page as extras.
            appItemInfo = new ServiceAppItemInfo();
            appItemInfo.setModelUrl(getIntent().getStringExtra("url"));
            appItemInfo.setModelName(nonNullString(getIntent().getStringExtra("title")));
            appItemInfo.setDoubleTitle(getIntent().getBooleanExtra("doubleTitle", false));
        }
        // The separate back button shows only for single-title pages; without any appItemInfo,
        // title and url both stay null.
        if (appItemInfo != null && !appItemInfo.isDoubleTitle()) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (appItemInfo != null) {
            title = appItemInfo.getModelName();
            titleText.setText(title);
            url = appItemInfo.getModelUrl();
        }

        webView = (WebView) findViewById(R.id.news_detail_web);

        initFailureLayout();
        initWebView();

        // The instance is obtained first, then the static start time is set to now; onDestroy
        // records the visit against it.
        StatisticManager.getInstance(this);
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and only when there is none does the activity
        // handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 初始化网页
    @SuppressLint("NewApi")
    private void initWebView() {
        // The network is checked on each call; when offline the WebView is hidden and neither
        // configured nor loaded, so only another call through onRetry loads the page.
        if (!ConnectivityUtil.isNetworkAvailable(context)) {
            showFailure();
            webView.setVisibility(View.GONE);
        } else {
            hideFailure();
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
            webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
            webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
            webView.getSettings().setSupportZoom(true); // 支持缩放
            webView.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件
            // 自动保存密码
            webView.getSettings().setSavePassword(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setGeolocationEnabled(true);
            // 开启localStorage功能
            webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // The geolocation database path is set twice, and this later call with the app's
            // private "database" directory is the one in effect.
            String dir = getApplicationContext().getDir("database", Context.MODE_APPEND).getPath();
            webView.getSettings().setGeolocationDatabasePath(dir);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    // Geolocation prompts go to askLocation with the origin and callback before
                    // the default handling runs.
                    askLocation(origin, callback);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (loadingView != null) {
                        loadingView.show();
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (title.contains("快递100")) {
                            view.loadUrl("javascript:window.js_method(document.getElementsByClassName('copyright')[0].style.display = \"none\");");
                        view.loadUrl("javascript:window.js_method(document.getElementById('iframeu2385507_0').style.display = \"none\");");
                    }

                    if (loadingView != null) {
                        loadingView.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On a load error the loading view is dismissed here.
                    loadingView.dismiss();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
                // 则返回true,如果应用程序不接管，则由浏览器接管，返回false
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // tel: links open through an ACTION_VIEW intent, and http and https links load
                    // in this same WebView; any other scheme returns false so the WebView handles
                    // it itself.
                    boolean isOverrideUrl = false;
                    // 点击电话
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isOverrideUrl = true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        isOverrideUrl = true;
                    }
                    return isOverrideUrl;
                }
            });

        }
    }

    @Override
    protected void onPause() {
        // Pausing and resuming the WebView with the activity stops the page's extra processing
        // while the screen is in the background.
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
        // The WebView is destroyed before the visit is recorded; appItemInfo can still be null
        // here if neither source supplied a page.
        if (webView != null) {
            webView.destroy();
        }

        StatisticManager statisticManager = StatisticManager.getInstance(this);
        statisticManager.recordServiceApp(appItemInfo);

        super.onDestroy();
    }
    @Override
    protected final void onRetry() {
        super.onRetry();
        // After the base retry handling, initWebView checks the network again and loads the page
        // if it is back.
        initWebView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                // 判断WebView是否能后退，能就会退，不能就finish当前Activity
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
