/*
 * Shows one news article, chosen by the "detailId" Intent extra, in a WebView, and lets the user
 * vote it up or down, add it to or remove it from their collection, and share it. onCreate binds
 * the views and click listeners, and onResume and onRetry both call loadArticle. loadArticle
 * fetches the article, renders it, and sets the vote counts, praiseState, the collected flag and
 * the button backgrounds. The click handlers then read the shared article and collected fields.
 * Their callbacks update those fields so the UI tracks the server without a reload.
 */
package com.lanlelio.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.ShareHelper;
import com.lanlelio.util.WebViewConfigurer;
import com.lanlelio.view.UIBackView;

public class MoreNewsDetail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_news_detail);
		initFailureLayout();

		backView = (UIBackView) findViewById(R.id.back);
		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		webView = (WebView) findViewById(R.id.news_detail_web);
		goodButton = (ImageButton) findViewById(R.id.good_imgbtn);
		badButton = (ImageButton) findViewById(R.id.bad_imgbtn);
		collectButton = (ImageButton) findViewById(R.id.collect_btn);
		shareButton = (ImageButton) findViewById(R.id.share_btn);
		goodText = (TextView) findViewById(R.id.good_txt);
		badText = (TextView) findViewById(R.id.bad_txt);
		findViewById(R.id.tv_title).setVisibility(View.GONE);
		activityContext = this;
		// Without the extra, detailId is 0, and that 0 is sent unchanged to the fetch, collect and
		// vote requests.
		detailId = getIntent().getIntExtra("detailId", 0);
		backView.setAddActivty(this);
		backView.setTitleText("详情");
		WebViewConfigurer.configure(webView);
		goodButton.setOnClickListener(this);
		badButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Reached after a failed load has shown the failure layout; it simply repeats the fetch.
		loadArticle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume replaces any locally bumped vote counts and the collected flag
		// with the server's current values.
		loadArticle();
	}

	private void loadArticle() {
		ArticleApi.getInstance().fetchArticleDetail(detailId, new HttpCallback() {
			@Override
			public final void onSuccess(Object o) {
				MstJsonResp resp = (MstJsonResp) o;
				article = (RstArticle) resp.getData();
				// The failure layout is hidden even when the response carries no article, in which
				// case webLayout is not made visible by this callback.
				hideFailure();
				if (article != null) {
					webLayout.setVisibility(View.VISIBLE);
					String rawStr = article.getContent();
					TextUtils.htmlEncode(rawStr);
					Html.fromHtml(rawStr);
					// The title, creation time, author and raw content are merged into one HTML
					// page, which is loaded from a string with a null base URL and UTF-8 encoding.
					String html = HtmlUtil.buildHtml(article.getTitle(),
							article.getCreateTime(), article.getAuthor(),
							rawStr);
					webView.loadDataWithBaseURL(null, html, "text/html",
							"utf-8", null);
					// Appending "" turns the int count into text; passing the bare int to setText
					// would be read as a string resource id.
					goodText.setText(article.getZanNum() + "");
					badText.setText(article.getCaiNum() + "");
					praiseState = article.getPraiseDecision();
					collected = article.isHasCollection();
					if (collected) {
						collectButton
								.setBackgroundResource(R.drawable.news_collect_active);
					} else {
						collectButton
								.setBackgroundResource(R.drawable.news_collect);
					}
					// praiseState 1 highlights the up button and -1 highlights the down button;
					// any other value leaves both as the layout set them.
					if (praiseState == 1) {
						goodButton
								.setBackgroundResource(R.drawable.good_active);
					} else if (praiseState == -1) {
						badButton.setBackgroundResource(R.drawable.bad_active);
					}
				}
			}

			@Override
			public final void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public final void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}

			@Override
			public final void onFailure(int code, String msg, Throwable e) {
				// Only the failure layout is shown here; code and msg are not displayed.
				showFailure();
			}
		});
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_imgbtn:
			vote(1);
			break;
		case R.id.bad_imgbtn:
			vote(-1);
			break;
		case R.id.collect_btn:
			// The collect action is the only one that checks for a logged-in user here; without
			// one it toasts and sends no request.
			if (MyApplication.getUserInfo() == null) {
				showToast("你尚未登陆或当前会话已过期");
				return;
			}
			// The current collected flag picks the request: delete when true, save when false. The
			// flag and icon change only in the response callbacks.
			if (collected) {
				UserApi.getInstance().deleteCollectionByType(detailId,
						new HttpCallback() {
							@Override
							public final void onSuccess(Object response) {
								collected = false;
								Toast.makeText(activityContext, "取消收藏",
										Toast.LENGTH_SHORT).show();
								collectButton
										.setBackgroundResource(R.drawable.news_collect);
							}

							@Override
							public final void onStart() {
								loadingView.show();
							}

							@Override
							public final void onFinish() {
								loadingView.dismiss();
							}

							@Override
							public final void onFailure(int code, String msg,
									Throwable e) {
								// A failed delete keeps the flag true and leaves the active icon
								// as it was.
								collected = true;
								Toast.makeText(activityContext, "取消收藏失败:" + msg,
										Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				UserApi.getInstance().saveCollection(detailId,
						new HttpCallback() {

							@Override
							public final void onSuccess(Object response) {
								collected = true;
								Toast.makeText(activityContext, "收藏成功",
										Toast.LENGTH_SHORT).show();
								collectButton
										.setBackgroundResource(R.drawable.news_collect_active);
							}

							@Override
							public final void onStart() {
								loadingView.show();
							}

							@Override
							public final void onFinish() {
								loadingView.dismiss();
							}

							@Override
							public final void onFailure(int code, String msg,
									Throwable e) {
								Toast.makeText(activityContext, "收藏失败:" + msg,
										Toast.LENGTH_SHORT).show();
								// A failed save puts the flag back to false and redraws the
								// inactive icon.
								collected = false;
								collectButton
										.setBackgroundResource(R.drawable.news_collect);
							}
						});
			}
			break;
		case R.id.share_btn:
			// Shares whatever article the last successful load stored, which is null before any
			// load has succeeded.
			new ShareHelper(getApplicationContext()).shareArticle(article);
			break;
		default:
			break;
		}
	}

	@SuppressLint("ShowToast")
	private void vote(final int type) {
		// type is 1 for an up vote and -1 for a down vote, as sent by onClick; only success is
		// handled in this callback.
		UserApi.getInstance().praise(2, type, detailId,
				new HttpCallback() {
					@Override
					public final void onSuccess(Object data) {
						if (type == 1) {
							Toast.makeText(activityContext, "点赞+1", Toast.LENGTH_SHORT)
									.show();
							// On success the count is raised locally, so 5 becomes 6 on screen
							// without a refetch; the next onResume replaces it with the server's
							// number.
							if (article != null) {
								int i = article.getZanNum();
								article.setZanNum(i + 1);
								goodText.setText(article.getZanNum() + "");
							}
							goodButton
									.setBackgroundResource(R.drawable.good_active);
						} else if (type == -1) {
							Toast.makeText(activityContext, "点踩+1", Toast.LENGTH_SHORT)
									.show();
							if (article != null) {
								int i = article.getCaiNum();
								article.setCaiNum(i + 1);
								badText.setText(article.getCaiNum() + "");
							}
							badButton
									.setBackgroundResource(R.drawable.bad_active);
						}
					}
				});
	}

	private UIBackView backView;
	/**
	 * Read from the loaded article: 1 means voted up, -1 voted down.
	 */
	private int praiseState;
	/**
	 * Kept so Toasts inside the anonymous callbacks can get the Activity, since this there is the
	 * callback.
	 */
	Context activityContext;
	TextView badText, goodText;
	RstArticle article;
	private WebView webView;
	private ImageButton shareButton;
	ImageButton collectButton, goodButton, badButton;
	private LinearLayout webLayout;
	private int detailId;
	/**
	 * Mirrors the server's collection state. It stays false until the first successful load sets
	 * it.
	 */
	boolean collected = false;
}
