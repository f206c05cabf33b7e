/*
 * Shows one article chosen by an id from the intent: title, time, an HTML body in a WebView, vote
 * counts and collection state. A signed-in user can vote, collect or uncollect the article, and
 * share it. onCreate wires the views and listeners, and onResume and onRetry both call
 * loadArticle. Its callbacks switch the failure layout and loading spinner and copy the server's
 * vote and collection state into praiseState and collected, which the click handlers then read and
 * update.
 */
package com.lanlelio.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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

/**
 * Vote, collect and share buttons all route through this activity's onClick.
 */
@SuppressLint("JavascriptInterface")
public class PushNewsDetail extends BaseActivity implements View.OnClickListener {

    private UIBackView backView;
    private TextView titleText;
    private TextView articleTitle;
    private TextView timeText;
    private WebView detailWeb;
    ImageButton goodButton, badButton;
    TextView goodText, badText;
    ImageButton collectButton;
    private ImageButton shareButton;
    /**
     * Defaults to 0 when the extra is absent; the same id is sent for the fetch, votes and
     * collection calls.
     */
    private int detailId;
    Context context;
    RstArticle article;
    /**
     * 1 highlights the good button, -1 the bad button; any other value leaves both backgrounds as
     * they are.
     */
    private int praiseState;
    private LinearLayout webLayout;
    /**
     * Decides whether a collect tap sends a delete request or a save request.
     */
    boolean collected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_news_detail);
        // The failure layout is prepared before any load can call showFailure.
        initFailureLayout();
        backView = (UIBackView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_txt);
        articleTitle = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);

        webLayout = (LinearLayout) findViewById(R.id.web_layout);
        detailWeb = (WebView) findViewById(R.id.news_detail_web);
        goodButton = (ImageButton) findViewById(R.id.good_imgbtn);
        badButton = (ImageButton) findViewById(R.id.bad_imgbtn);
        collectButton = (ImageButton) findViewById(R.id.collect_btn);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        goodText = (TextView) findViewById(R.id.good_txt);
        badText = (TextView) findViewById(R.id.bad_txt);

        context = this;

        detailId = getIntent().getIntExtra("detailId", 0);

        backView.setAddActivty(this);
        backView.setTitleText("详情");

        // The WebView is configured here, before loadArticle can put content into it.
        WebViewConfigurer.configure(detailWeb);

        goodButton.setOnClickListener(this);
        badButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Reloading after a retry is the way out of the failure layout shown by onFailure.
        loadArticle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refetches on every return to the foreground, refreshing counts and
        // collection state.
        loadArticle();
    }

    private void loadArticle() {
        ArticleApi.getInstance().fetchArticleDetail(detailId, new HttpCallback() {

            @Override
            public final void onSuccess(Object result) {
                MstJsonResp resp = (MstJsonResp) result;
                // When the response carries no article, only the failure layout is hidden and the
                // screen is left as it was.
                article = (RstArticle) resp.getData();
                hideFailure();
                if (article != null) {
                    webLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(article.getTitle())) {
                        articleTitle.setVisibility(View.VISIBLE);
                        articleTitle.setText(article.getTitle());
                    } else {
                        articleTitle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(article.getCreateTime())) {
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setText("更新时间：" + article.getCreateTime());
                    } else {
                        timeText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(article.getContent())) {
                        // The content is passed through HtmlUtil before loading, with a null base
                        // URL; empty content leaves the WebView unchanged.
                        detailWeb.loadDataWithBaseURL(null, HtmlUtil.formatContent(article.getContent()), "text/html", "utf-8", null);
                    }
                    // Concatenating with an empty string turns the int counts into label text.
                    goodText.setText(article.getZanNum() + "");
                    badText.setText(article.getCaiNum() + "");
                    praiseState = article.getPraiseDecision();
                    collected = article.isHasCollection();
                    
                    // The collect icon is set both ways so a reload can clear an active icon.
                    if(collected){
                        collectButton.setBackgroundResource(R.drawable.news_collect_active);
                    }else{
                        collectButton.setBackgroundResource(R.drawable.news_collect);
                    }
                    
                    if (praiseState == 1) {// 当前是赞同
                        goodButton.setBackgroundResource(R.drawable.good_active);
                    } else if (praiseState == -1) {// 当前是踩
                        badButton.setBackgroundResource(R.drawable.bad_active);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish bracket every request with the loading spinner.
                loadingView.startLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingView.stopLoading();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // A failed fetch shows the failure layout, whose retry leads back here through
                // onRetry.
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
        case R.id.share_btn:
            // Shares whatever article the last successful load stored.
            new ShareHelper(getApplicationContext()).shareArticle(article);
            break;
        case R.id.collect_btn:
            // Without user info a toast is shown and no request is sent.
            if (MyApplication.getUserInfo() == null) {
                showToast("你尚未登陆或当前会话已过期");
            } else {
                if (collected) {
                    UserApi.getInstance().deleteCollectionByType(detailId, new HttpCallback() {

                        @Override
                        public final void onSuccess(Object result) {
                            // The flag and icon change only after the server confirms the delete.
                            collected = false;
                            Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                            collectButton.setBackgroundResource(R.drawable.news_collect);
                        }

                        @Override
                        public void onStart() {
                            loadingView.startLoading();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.stopLoading();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, Throwable t) {
                            // After a failed delete the flag stays true and the icon stays
                            // active, so the next tap sends a delete request again.
                            collected = true;
                            Toast.makeText(context, "取消收藏失败:" + strMsg, Toast.LENGTH_SHORT).show();
                        }

                    });
                } else {
                    UserApi.getInstance().saveCollection(detailId, new HttpCallback() {

                        @Override
                        public final void onSuccess(Object result) {
                            // After a confirmed save the next tap deletes instead.
                            collected = true;
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            collectButton.setBackgroundResource(R.drawable.news_collect_active);
                        }

                        @Override
                        public void onStart() {
                            loadingView.startLoading();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.stopLoading();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, Throwable t) {
                            Toast.makeText(context, "收藏失败:" + strMsg, Toast.LENGTH_SHORT).show();
                            // A failed save keeps the article uncollected and restores the plain
                            // icon.
                            collected = false;
                            collectButton.setBackgroundResource(R.drawable.news_collect);
                        }

                    });
                }
            }
            break;
        }
    }

    @SuppressLint("ShowToast")
    private void vote(final int type) {
        if (MyApplication.getUserInfo() == null) {
            showToast("你尚未登陆或当前会话已过期");
        } else {
            // The same login check as collecting guards every vote request.
            UserApi.getInstance().praise(2, type, detailId, new HttpCallback() {

                @Override
                public final void onSuccess(Object t) {
                    if (type == 1) {// 赞同
                        Toast.makeText(context, "点赞+1", Toast.LENGTH_SHORT).show();
                        if (article != null) {
                            // The count is bumped locally instead of reloading: a count of 7
                            // becomes 8 and the label shows "8".
                            article.setZanNum(article.getZanNum() + 1);
                            goodText.setText(article.getZanNum() + "");
                        }
                        goodButton.setBackgroundResource(R.drawable.good_active);
                    } else if (type == -1) {// 踩
                        Toast.makeText(context, "点踩+1", Toast.LENGTH_SHORT).show();
                        if (article != null) {
                            article.setCaiNum(article.getCaiNum() + 1);
                            badText.setText(article.getCaiNum() + "");
                        }
                        // Only the active background is set; the other button is not changed.
                        badButton.setBackgroundResource(R.drawable.bad_active);
                    }
                }
            });
        }
    }

}
