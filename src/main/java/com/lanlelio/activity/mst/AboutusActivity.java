/*
 * Shows a fixed about-us page: a back bar titled 关于我们 and a WebView that loads a bundled HTML file
 * from the app's assets, with no network request or other interaction.
 */
package com.lanlelio.activity.mst;

import android.os.Bundle;
import android.webkit.WebView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class AboutusActivity extends BaseActivity {
	private UIBackView backView;
    private WebView contentWebView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_userhome_aboutus);
		 backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("关于我们");
        contentWebView = (WebView) findViewById(R.id.about_us_content);
		contentWebView.loadUrl("file:///android_asset/about_us.html");
	}

}
