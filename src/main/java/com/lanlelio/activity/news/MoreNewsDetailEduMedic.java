/*
 * A simpler article detail screen: it shows the title and update time in their own TextViews and
 * the article body in a WebView, with collect and share buttons but no voting. The "canShare"
 * Intent extra decides whether those two buttons are shown at all. loadArticle runs on every
 * resume and on retry, fills the header and body, and sets the collected flag. onClick then uses
 * that flag to choose between the delete and save requests and handles the custom back image.
 */
package com.lanlelio.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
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

/**
 * 新闻详情
 */
public class MoreNewsDetailEduMedic extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_news_detail_edumedic);
		initFailureLayout();

		titleText = (TextView) findViewById(R.id.title_txt);
		titleView = (TextView) findViewById(R.id.tv_title);
		timeText = (TextView) findViewById(R.id.tv_time);
		webView = (WebView) findViewById(R.id.news_detail_web);
		collectButton = (ImageButton) findViewById(R.id.collect_btn);
		shareButton = (ImageButton) findViewById(R.id.share_btn);

		// When the extra is missing it defaults to false, so both buttons are GONE; a GONE view
		// receives no clicks even though its listener is still set below.
		boolean canShare = getIntent().getBooleanExtra("canShare", false);
		if (canShare) {
			shareButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
		}
		// The layout has its own back image instead of a UIBackView, so the back press goes
		// through onClick.
		findViewById(R.id.back_image).setOnClickListener(this);
		titleText.setText("详情");
		activityContext = this;
		// A missing extra gives 0, which is then used for both the fetch and the collection
		// requests.
		detailId = getIntent().getIntExtra("detailId", 0);
		WebViewConfigurer.configure(webView);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadArticle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on each resume keeps the collected icon in line with the server after returning
		// from another screen.
		loadArticle();
	}

	private void loadArticle() {
		ArticleApi.getInstance().fetchArticleDetail(detailId,
				new HttpCallback() {
					@Override
					public final void onSuccess(Object o) {
						MstJsonResp resp = (MstJsonResp) o;
						article = (RstArticle) resp.getData();
						hideFailure();
						if (article != null) {
							// Each header field and the body are written only when non-empty, so
							// an empty title, time or content keeps whatever the view already
							// shows.
							if (!TextUtils.isEmpty(article.getTitle())) {
								titleView.setText(article.getTitle());
							}
							if (!TextUtils.isEmpty(article.getCreateTime())) {
								// The creation time is shown after an "updated time" label.
								timeText.setText("更新时间："
										+ article.getCreateTime());
							}
							if (!TextUtils.isEmpty(article.getContent())) {
								// Unlike the other detail screen, only the content goes through
								// HtmlUtil.toHtml; the title and time stay outside the WebView.
								String html = HtmlUtil
										.toHtml(article.getContent());
								webView.loadDataWithBaseURL(null, html,
										"text/html", "utf-8", null);
							}
							collected = article.isHasCollection();
							if (collected) {
								collectButton
										.setBackgroundResource(R.drawable.news_collect_active);
							} else {
								collectButton
										.setBackgroundResource(R.drawable.collect_bar_btn);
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
					public final void onFailure(int code, String msg,
							Throwable e) {
						// Shows the failure layout, from which onRetry fetches again.
						showFailure();
					}
				});
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.collect_btn:
			// A user who is not logged in gets a toast and no request is sent.
			if (MyApplication.getUserInfo() == null) {
				showToast("你尚未登陆或当前会话已过期");
				return;
			}
			// The flag flips only inside the callbacks, on success, or resets on failure, so the
			// icon changes only after the server replies.
			if (collected) {
				UserApi.getInstance().deleteCollectionByType(detailId,
						new HttpCallback() {
							@Override
							public final void onSuccess(Object response) {
								collected = false;
								Toast.makeText(activityContext, "取消收藏",
										Toast.LENGTH_SHORT).show();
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
							public final void onFailure(int code, String msg,
									Throwable e) {
								// A failed delete keeps the item marked as collected.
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
								collected = false;
								collectButton
										.setBackgroundResource(R.drawable.news_collect);
							}
						});
			}
			break;
		case R.id.share_btn:
			// Passes the last loaded article, which is null until a load succeeds.
			new ShareHelper(context).shareArticle(article);
			break;
		default:
			break;
		}
	}

	/**
	 * Held for the Toasts in the anonymous callbacks, where this is the callback rather than the
	 * Activity.
	 */
	Context activityContext;
	private TextView titleText;
	private TextView timeText, titleView;
	private RstArticle article;
	private WebView webView;
	private ImageButton shareButton;
	ImageButton collectButton;
	private int detailId;
	/**
	 * False until the first successful load copies the server's collection state.
	 */
	boolean collected = false;
}
