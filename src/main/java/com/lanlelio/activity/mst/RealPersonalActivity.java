/*
 * Hosts a web page for real-name verification and saves its result to the account server. onCreate
 * checks connectivity first; with no network the WebView is hidden and nothing loads. Otherwise it
 * configures the WebView, attaches JsBridge for page scripts and loads the URL passed in the
 * strUrl extra. The page reports back through the bridge: authLater closes the activity,
 * reciveAuthRes parses the verification data and posts it with the user's token to the ssoUrl
 * server, and openUrlInWebView loads another URL in the same view. loadingDialog is shared by page
 * loads and that post.
 */
package com.lanlelio.activity.mst;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.util.ConnectivityUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;

import org.json.JSONObject;

public class RealPersonalActivity extends BaseActivity {

    private WebView webView;
    /**
     * Created in onCreate before any WebView callback can run. It is shown on each page start and
     * dismissed on page finish, on load error and when the save request ends.
     */
    protected LoadingDialog loadingDialog;
    private UIBackView backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        webView = (WebView) findViewById(R.id.web_view);
        loadingDialog = new LoadingDialog(this);
        backView = (UIBackView) findViewById(R.id.back);
        backView.setTitleText(getString(R.string.real_name));
        backView.setAddActivty(this);
        // Connectivity is checked once, at creation. With no network the toast is the only
        // feedback and the activity does not retry.
        if (!ConnectivityUtil.isNetworkAvailable(this)) {
            webView.setVisibility(View.GONE);

            Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
        } else {
            webView.setVisibility(View.VISIBLE);
            // Overview mode combined with a wide viewport fits the page to the screen width.
            // Gesture zoom is allowed while the on-screen zoom buttons stay hidden.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSavePassword(true);
            webView.getSettings().setSaveFormData(true);
            // 启用localStorage 和 essionStorage
            webView.getSettings().setDomStorageEnabled(true);

            // Geolocation prompts are passed with their origin and callback to askLocation, after
            // which the default handling also runs.
            webView.setWebChromeClient(new WebChromeClient() {
                //配置权限 （在WebChromeClinet中实现）
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    askLocation(origin, callback);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

            });
            // Registered before loadUrl so the first page can already call the bridge methods
            // under this name.
            webView.addJavascriptInterface(new JsBridge(), "PYCREDIT_BRIDGE");
            final String url = getIntent().getStringExtra("strUrl");
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                }

                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // passes on the URL the activity was opened with
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // Dismissed without a null check, relying on onCreate having created the
                    // dialog before loading started.
                    loadingDialog.dismiss();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // tel: links are handed to the system as ACTION_VIEW intents, and http and
                    // https links are loaded into this same WebView; both return true as handled.
                    // Any other scheme returns false so the WebView loads it itself. For example
                    // "tel:123" starts an external activity, while an https link stays in the
                    // page.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    final class JsBridge {

        @Override
        @JavascriptInterface
        public String toString() {
            return "";
        }

        @JavascriptInterface
        public void authLater(final String data) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void reciveAuthRes(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("run: reciveAuthRes json=").append(json);
                    if (!TextUtils.isEmpty(json)) {
                        String name;
                        String idcard;
                        String bankCard;
                        String mobile;
                        try {
                            JSONObject resultJsonObj = new JSONObject(json);
                            JSONObject argsObj = resultJsonObj.getJSONObject("args");
                            JSONObject dataObj = argsObj.getJSONObject("data");
                            JSONObject authResObj = dataObj.getJSONObject("authRes");
                            String authStatus = authResObj.getString("code");
                            // Only code "0" continues. For example "1" shows the error toast and
                            // nothing is saved; a missing code throws and reaches the same toast
                            // through the catch.
                            if (!"0".equals(authStatus)) {
                                showToast("保存认证异常");
                                return;
                            }
                            //个人信息
                            JSONObject userInfoObj = dataObj.getJSONObject("userInfo");
                            name = userInfoObj.getString("name");
                            idcard = userInfoObj.getString("idcard");
                            bankCard = userInfoObj.getString("bankCard");
                            mobile = userInfoObj.getString("mobile");
                        } catch (Exception e) {
                            showToast("保存认证异常");
                            return;
                        }
                        UserApi userApi = UserApi.getInstance();
                        // The four values are posted as form fields with the current user's token.
                        // On success the cached user info is flagged as real-name verified before
                        // the activity closes.
                        String url = ServerConfig.ssoUrl + "user/registRealInfo.do?";
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("token", MyApplication.getUserInfo().getToken());
                        map.put("idcardNum", idcard);
                        map.put("realName", name);
                        map.put("bankBoundMobile", mobile);
                        map.put("authCardCode", bankCard);
                        // ResponseCallback wraps the HttpCallback with this activity as its
                        // context. The dialog shows from onStart until onFinish.
                        userApi.client.post(url, map, new ResponseCallback(RealPersonalActivity.this, new HttpCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                showToast("保存成功");
                                MyApplication.getUserInfo().setRealUserAuth(true);
                                finish();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                loadingDialog.show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFailure(int errorCode, String msg, Throwable throwable) {
                                // A failure does not call finish, so the page stays open and the
                                // server message follows the prefix.
                                Toast.makeText(RealPersonalActivity.this, "保存出错:" + msg,
                                        Toast.LENGTH_LONG).show();
                            }
                        }));
                    }
                }

            });
        }

        @JavascriptInterface
        public void openUrlInWebView(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject res = new JSONObject(data);
                            JSONObject argsObj = res.getJSONObject("args");
                            JSONObject dataObj = argsObj.getJSONObject("data");
                            String url = dataObj.getString("url");
                            webView.loadUrl(url);
                        } catch (Exception e) {
                            // malformed payload is ignored
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Pausing and resuming the WebView along with the activity lets it suspend its own
        // processing while the activity is not in front.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity has been destroyed.
        if (webView != null) {
            webView.destroy();
        }
    }

}
