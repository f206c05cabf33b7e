package com.lanlelio.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The settings of the article web views: scripts on, UTF-8 text, pages fitted to the screen. */
public final class WebViewConfigurer {

	@SuppressLint("SetJavaScriptEnabled")
	public static void configure(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Links open inside the view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
	}
}
