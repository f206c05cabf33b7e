/*
 * Shows one article's detail and lets the user collect or share it. onCreate reads the intent
 * extras that decide whether the share and collect buttons appear, along with the article id. Each
 * onResume and onRetry calls loadDetail, which posts the id to the server and fills in the title,
 * update time, HTML body and collection state. The collect button reads and flips the shared
 * collected flag through save or delete requests. The share button builds a link from the last
 * loaded article.
 */
package com.lanlelio.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.leexnews.ArticleRequestCallback;
import com.lanlelio.imp.model.news.leexnews.BeanArticle;
import com.lanlelio.imp.model.news.leexnews.LeexArticleApi;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.ShareHelper;
import com.lanlelio.util.WebViewConfigurer;

import java.util.HashMap;

public class MoreNewsDetailForLeex extends BaseActivity implements View.OnClickListener {

	private BeanArticle article;

	private TextView newsTitleView;

	private TextView updateTimeView;

	private TextView titleText;

	/**
	 * Defaults to 0 when the caller passes no extra; the same id is used for the detail request
	 * and for both collection calls.
	 */
	private int detailId;

	private WebView detailWeb;

	Context activityContext;
	ImageButton collectButton;
	/**
	 * Mirrors the server's collection state; it is set by each successful load and by the collect
	 * callbacks, and it decides whether the next click deletes or saves.
	 */
	boolean collected = false;

	private ImageButton shareButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_news_detail_edumedic);

		initFailureLayout();

		titleText = (TextView) findViewById(R.id.title_txt);
		newsTitleView = (TextView) findViewById(R.id.tv_title);
		updateTimeView = (TextView) findViewById(R.id.tv_time);
		detailWeb = (WebView) findViewById(R.id.news_detail_web);
		collectButton = (ImageButton) findViewById(R.id.collect_btn);
		shareButton = (ImageButton) findViewById(R.id.share_btn);

		Intent intent = getIntent();
		// Both buttons stay hidden unless the caller passes true; MoreNewsFragmentList passes
		// canShare true and canCollect false.
		if (intent.getBooleanExtra("canShare",false)) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		if (intent.getBooleanExtra("canCollect",false)) {
			collectButton.setVisibility(View.VISIBLE);
		} else {
			collectButton.setVisibility(View.GONE);
		}


		findViewById(R.id.back_image).setOnClickListener(this);

		titleText.setText("详情");

		activityContext = this;

		// Read here but first used in onResume, which runs after onCreate, so the first load
		// already has the id.
		detailId = getIntent().getIntExtra("detailId", 0);


		WebViewConfigurer.configure(detailWeb);

		collectButton.setOnClickListener(this);

		shareButton.setOnClickListener(this);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on every resume refreshes the content and the collected flag whenever the user
		// returns to this screen.
		loadDetail();
	}

	private void loadDetail() {
		final LeexArticleApi leexArticleApi = LeexArticleApi.getInstance();
		int articleId = detailId;
		HttpCallback httpCallback = new HttpCallback() {

			@Override
			public final void onSuccess(Object data) {
				// Assumes the callback hands over an MstJsonResp whose data is a BeanArticle; the
				// failure layout is hidden before the views are filled.
				MstJsonResp resp = (MstJsonResp) data;
				hideFailure();
				article = (BeanArticle) resp.getData();
				// A null article leaves every view unchanged, and each empty field is skipped on
				// its own, so earlier text stays in place.
				if (article != null) {
					if (!TextUtils.isEmpty(article.getTitle())) {
						newsTitleView.setText(article.getTitle());
					}
					if (!TextUtils.isEmpty(article.getUpdatedDate())) {
						updateTimeView.setText("更新时间：" + article.getUpdatedDate());
					}
					if (!TextUtils.isEmpty(article.getContent())) {
						// The raw content is wrapped by HtmlUtil and loaded with no base URL, so
						// relative links in the body have nothing to resolve against.
						detailWeb.loadDataWithBaseURL(null, HtmlUtil.wrapHtml(article
								.getContent()), "text/html", "utf-8", null);
					}
					// Sets both the flag and the icon, so they agree before any click.
					collected = article.isHasCollection();
					if (collected) {
						collectButton.setBackgroundResource(R.drawable.news_collect_active);
					} else {
						collectButton.setBackgroundResource(R.drawable.collect_bar_btn);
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
			public final void onFailure(int status, String msg, Throwable error) {
				// Only shows the failure layout; its retry leads back through onRetry to
				// loadDetail.
				showFailure();
			}
		};

		String url = ServerConfig.LxbaServerConfig.clientUrl + "doFindArticleDetail.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("articleId", articleId);

		// The request goes through the article client, and ArticleRequestCallback wraps
		// httpCallback, which then receives the parsed response.
		leexArticleApi.client.post(url, params, new ArticleRequestCallback(leexArticleApi,httpCallback));
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.collect_btn:
			// With no user info, no request is sent and collected stays as it was.
			if (MyApplication.getUserInfo() == null) {
				showToast("你尚未登陆或当前会话已过期");
				return;
			}
			if (collected) {
				UserApi.getInstance().deleteCollectionByType(detailId,
						new HttpCallback() {

							@Override
							public final void onSuccess(Object data) {
								collected = false;
								Toast.makeText(activityContext, "取消收藏", Toast.LENGTH_SHORT).show();
								collectButton
										.setBackgroundResource(R.drawable.collect_bar_btn);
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
							public final void onFailure(int status, String msg,
									Throwable error) {
								Toast.makeText(activityContext, "收藏失败:" + msg, Toast.LENGTH_SHORT)
										.show();
								// A failed delete restores the collected flag and the active icon,
								// so the UI still matches the server.
								collected = true;
								collectButton
										.setBackgroundResource(R.drawable.news_collect_active);
							}

						});
			} else {
				UserApi.getInstance().saveCollection(detailId,
						new HttpCallback() {

							@Override
							public final void onSuccess(Object data) {
								collected = true;
								Toast.makeText(activityContext, "收藏成功", Toast.LENGTH_SHORT).show();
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
							public final void onFailure(int status, String msg,
									Throwable error) {
								Toast.makeText(activityContext, "收藏失败:" + msg, Toast.LENGTH_SHORT)
										.show();
								// A failed save puts the flag and icon back to not collected.
								collected = false;
								collectButton
										.setBackgroundResource(R.drawable.collect_bar_btn);
							}

						});
			}
			break;

		case R.id.share_btn:
			ShareHelper shareHelper = new ShareHelper(context);
			// Copies the field that the last successful load set; until a load succeeds, a share
			// click does nothing.
			BeanArticle article = this.article;

			if (article != null) {
				// For example, article id 42 gives serverUrl + "wap/articlDetail.do?articleId=42",
				// which is used as title URL, share URL and site URL.
				String url = ServerConfig.LxbaServerConfig.serverUrl + "wap/articlDetail.do?articleId="
						+ article.getArticleId();

				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				oks.setTitle(article.getTitle());
				oks.setTitleUrl(url);
				oks.setText(article.getTitle() + shareHelper.context.getString(R.string.share) + url);
				// The share image is read from a fixed file under external storage.
				oks.setImagePath(Environment.getExternalStorageDirectory()
						.getPath() + "/mst/ic_launcher.png");
				oks.setUrl(url);
				oks.setComment("评论这篇文章");
				oks.setSite(shareHelper.context.getString(R.string.app_name));
				oks.setSiteUrl(url);

				oks.setCallback(shareHelper.new ShareCallback());

				oks.show(shareHelper.context);
			}
			break;

		}
	}

}
