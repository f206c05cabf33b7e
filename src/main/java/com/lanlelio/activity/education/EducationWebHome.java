/*
 * Hosts a WebView for education pages. onCreate exposes a WebJsInterface to page scripts as
 * "android" on API 17 and above, loads the url from MyApplication.getUserName, configures the
 * settings, installs a chrome client and a view client, and then loads the intent's "url" extra.
 * The chrome client passes geolocation prompts to askLocation. The view client shows the inherited
 * loadingView while a page loads and dismisses it when loading finishes or fails, and it sends
 * tel: links to the system.
 */
package com.lanlelio.activity.education;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.util.WebJsInterface;

@SuppressLint("SetJavaScriptEnabled")
public class EducationWebHome extends BaseActivity {
private WebView  webView ;
	
	
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_web);
		webView = (WebView)findViewById(R.id.myWebView);
		// Before API 17 a page's scripts could call every public method of this object, and
		// through reflection any class; from API 17 on they reach only annotated methods.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The activity is passed to WebJsInterface twice, and page scripts reach the object
			// through the global name "android".
			webView.addJavascriptInterface(new WebJsInterface(this, this), "android");
		}
		String homeUrl = MyApplication.getUserName() ;
	
		
		webView.loadUrl(homeUrl);
		webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The "android" bridge registered above can only be called while JavaScript is enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode opens wide pages zoomed out to fit the
        // screen width.
        webView.getSettings().setUseWideViewPort(true); 
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(true);
        // Pinch zoom stays available through the built-in controls, but their on-screen buttons
        // are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(EducationWebHome.this.getFilesDir().getPath());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_APPEND).getPath(); 
        // This call replaces the files-dir path set a few lines above, so geolocation data is kept
        // in the app's "database" directory.
        webView.getSettings().setGeolocationDatabasePath(dir);
		
		webView.setWebChromeClient(new WebChromeClient(){
			 @Override
             public void onReceivedIcon(WebView view, Bitmap icon) {
                 super.onReceivedIcon(view, icon);
             }

		        @Override
		        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		            // The origin and the platform callback that grants or denies the page's
		            // location request both go to askLocation.
		            askLocation(origin, callback);
		            super.onGeolocationPermissionsShowPrompt(origin, callback);
		        }
			
		});
		
		
		
		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
			};
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// loadingView is inherited from the base class and is checked for null before use.
				if(loadingView!=null){
					loadingView.show();
				}
				super.onPageStarted(view, url, favicon);
			}
			
			
			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
				if(loadingView!=null){
					loadingView.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int  errorCode, String description, String failingUrl) {
				loadingView.dismiss();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView that the app handled the url. For a tel: url
				// the dialer is started and true is returned; an https url is loaded in this view
				// and false is returned; any other scheme also returns false.
				boolean ret = false;
				// Phone links are handed to the system dialer
				if (url.startsWith("tel:")){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(intent);
					ret = true;
				}else if(url.startsWith("http:") || url.startsWith("https:") ) {
					view.loadUrl(url);
				}
				return ret;
			}
			
			
		});
		
		

	}
}
