package com.lanlelio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

/**
 * Shows an apply form of the city's services in a web page: the extra "url", or else the url of the
 * service the caller handed on with putAppItemInfo.
 */
public class WebHome extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		String url = getIntent().getStringExtra("url");
		if (url == null && appItemInfo != null) {
			url = appItemInfo.getModelUrl();
			((TextView) findViewById(R.id.title_txt)).setText(appItemInfo.getModelName());
		}
		WebView webView = (WebView) findViewById(R.id.news_detail_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
