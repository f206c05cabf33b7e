/*
 * Shows one article chosen by the id in the launching intent, and lets a logged-in user collect
 * it, uncollect it or share it. onCreate only wires the views and reads the id and the canShare
 * flag. The article itself is fetched by loadArticle, which runs on every onResume and on retry,
 * so the page reloads each time it comes back to the foreground. The collected field is set from
 * the loaded article and updated by the collect callbacks. Both the button image and the next
 * click depend on it: a click sends a delete when it is true and a save when it is false.
 */
package com.lanlelio.activity.medicine.community.view;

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
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.ShareHelper;
import com.lanlelio.util.WebViewConfigurer;

/**
 * 文章详情
 */
public class MedicCommMoreNewsDetail extends BaseActivity implements View.OnClickListener{

	private TextView titleBar;
	private TextView titleView;
	private TextView timeView;
	private WebView webView;
	ImageButton  collectButton;
	private ImageButton shareButton;
	/**
	 * Last loaded article. It is null until the first successful load and is passed as is to
	 * ShareHelper.
	 */
	private RstArticle article;
	
	/**
	 * Id from the detailId extra, 0 when the extra is absent. It is used both to load the article
	 * and as the collection key.
	 */
	private int articleId;
	
	Context activityContext;
	/**
	 * Mirrors whether the article is in the user's collection and decides which request the
	 * collect button sends.
	 */
	boolean collected = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_news_detail_edumedic);

        initFailureLayout();

        titleBar = (TextView) findViewById(R.id.title_txt);
		titleView = (TextView) findViewById(R.id.tv_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		webView = (WebView) findViewById(R.id.news_detail_web);
		collectButton = (ImageButton) findViewById(R.id.collect_btn);
		shareButton = (ImageButton) findViewById(R.id.share_btn);
		//分享、收藏按钮是否显示
				boolean isShare = getIntent().getBooleanExtra("canShare", false);
				// The share and collect buttons appear together or not at all; without a canShare
				// extra both are hidden.
				if (isShare) {
					shareButton.setVisibility(View.VISIBLE);
					collectButton.setVisibility(View.VISIBLE);
				} else {
					shareButton.setVisibility(View.GONE);
					collectButton.setVisibility(View.GONE);
				}
		findViewById(R.id.back_image).setOnClickListener(this);//返回
		titleBar.setText("详情");
        activityContext = this;
        
        articleId = getIntent().getIntExtra("detailId", 0);//获取详情id
		
		// The WebView is configured here, before loadArticle gives it any content.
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
		// Loading here instead of in onCreate refreshes the article and its collection state each
		// time the page returns to the foreground.
		loadArticle();
	}

	private void loadArticle() {
		CommunityRepository.getInstance().getMoreNewsDetail(articleId, new HttpCallback() {
            @Override
            public final void onSuccess(Object result) {
            	MstJsonResp resp = (MstJsonResp) result;
            	
            	// The failure layout is hidden before the null check, so a successful reply with
            	// no article clears the failure view but leaves the fields untouched.
            	hideFailure();
                article = (RstArticle) resp.getData();
                if (article == null) {
                	return;
                }
					
				// Each field is set only when it is non-empty, so a blank title, time or content
				// keeps whatever the view showed before.
				if (!TextUtils.isEmpty(article.getTitle())) {
	                titleView.setText(article.getTitle());
				}
                if (!TextUtils.isEmpty(article.getCreateTime())) {
                	timeView.setText("更新时间："+article.getCreateTime());
                }
                if (!TextUtils.isEmpty(article.getContent())) {
                	// A null base URL loads the formatted HTML with no base for relative links.
                	webView.loadDataWithBaseURL(null, HtmlUtil.format(article.getContent()), "text/html", "utf-8", null);
				}
                //显示已经收藏
                collected = article.isHasCollection();
                if (collected) {
					collectButton.setBackgroundResource(R.drawable.news_collect_active);
				}else {
					collectButton.setBackgroundResource(R.drawable.collect_bar_btn);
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
			public final void onFailure(int errorNo, String strMsg, Throwable t) {
            	// Only the failure layout is shown here; onRetry reloads through loadArticle.
            	showFailure();
			}
        });
	}
	
	@SuppressLint("ShowToast") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
			
		case R.id.share_btn:
			ShareHelper helper = new ShareHelper(context);
			helper.shareArticle(article);
			break;
		case R.id.collect_btn:
			//收藏
			if (MyApplication.getUserInfo() == null) {
				showToast("你尚未登陆或当前会话已过期");
			}else {
				if (collected) {
					//取消收藏
					UserApi.getInstance().deleteCollectionByType(articleId, new HttpCallback() {
						@Override
						public final void onSuccess(Object result) {
							collected = false;
							collectButton.setBackgroundResource(R.drawable.collect_bar_btn);
							Toast.makeText(activityContext, "取消收藏", Toast.LENGTH_SHORT).show();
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
						public final void onFailure(int errorNo, String strMsg, Throwable t) {
							// A failed removal keeps collected true, which matches the unchanged
							// active image.
							collected = true;
							Toast.makeText(activityContext, "取消收藏失败:"+strMsg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}else {
					//添加收藏
					UserApi.getInstance().saveCollection(articleId, new HttpCallback() {
						@Override
						public final void onSuccess(Object result) {
							collected = true;
							Toast.makeText(activityContext, "收藏成功",
									Toast.LENGTH_LONG).show();
							collectButton.setBackgroundResource(R.drawable.news_collect_active);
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
						public final void onFailure(int errorNo, String strMsg, Throwable t) {
							Toast.makeText(activityContext, "收藏失败:"+strMsg,
									Toast.LENGTH_SHORT).show();
							// A failed save leaves collected false and resets the image to the
							// inactive drawable.
							collected = false;
							collectButton.setBackgroundResource(R.drawable.collect_bar_btn);
						}
					});
				}
			}
			break;
			
		default:
			break;
		}
	}

}
