/*
 * Loads one chapter's content by the "id" extra and shows it as HTML in a WebView. The content is
 * passed through `HtmlUtil.formatHtml` first, and the title is fixed text.
 */
package com.lanlelio.activity.bszn;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.HtmlUtil;

/**
 * 业务指南明细
 */
public class BsznDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;					//标题栏标题
	RstManualChapters chapter;					//业务指南详情
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bszn_detail);

		titleView = (TextView) findViewById(R.id.title_txt);
		findViewById(R.id.liner_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_cul_content);
		// The "name" extra sent by the calling screens is not read; the title is always this fixed
		// text.
		titleView.setText("详情");
		ManualApi.getInstance().getChapterContent(1, getIntent().getStringExtra("id"), new HttpCallback() {

			@Override
			public void onSuccess(Object data) {
				MstJsonResp response = (MstJsonResp) data;
				chapter = (RstManualChapters) response.getData();
				// The page is rendered only when the response carries a chapter; otherwise the
				// WebView stays blank.
				if (chapter != null) {
					webView.getSettings().setSupportZoom(false);
					webView.getSettings().setBuiltInZoomControls(false);
					// Zoom and the wide viewport are turned off, so the page is laid out to the
					// WebView's own width and cannot be zoomed.
					webView.getSettings().setUseWideViewPort(false);
					// The HTML is loaded from the string in memory with no base URL.
					webView.loadDataWithBaseURL(null, HtmlUtil.formatHtml(chapter.getContent()), "text/html", "utf-8", null);
				}
			}

			@Override
			public void onStart() {
				loadingView.show();
				super.onStart();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
				super.onFinish();
			}


			@Override
			public void onFailure(int errorNo, String errMsg, Throwable error) {
				// On failure the loading view is dismissed and nothing else is shown, so the page
				// stays blank.
				loadingView.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_back: {
			// Back is routed through `onBackPressed` rather than calling `finish` directly.
			onBackPressed();
			break;
		}
		}
	}
}
