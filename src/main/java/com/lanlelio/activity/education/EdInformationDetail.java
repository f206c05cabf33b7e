/*
 * Shows one article. Each onResume fetches the article by detailId, wraps its title, time, author
 * and HTML body into one page for the WebView, and sets the collect icon from the article's
 * collection flag. The collect button needs a logged-in user. It calls the delete or save
 * collection API depending on collected, and only a successful reply flips collected and the icon.
 * Sharing only shows a toast.
 */
package com.lanlelio.activity.education;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.util.WebViewConfigurer;

/**
 * 教育资讯详情页
 */
public class EdInformationDetail extends BaseActivity implements View.OnClickListener {
    private LinearLayout backButton;
    /**
     * Taken from the intent's detailId extra; it is 0 when the extra is missing.
     */
    private int detailId;
    WebView webView;// 文章详情 的视图层
    ImageButton shareButton;// 分享按钮
    ImageButton collectButton;// 收藏按钮
    /**
     * Set from the loaded article and sent with both collection calls, so it stays 0 until a
     * detail has loaded.
     */
    int articleId;// 文章ID
    /**
     * Mirrors the server's hasCollection flag and decides whether a collect tap deletes or saves.
     */
    boolean collected;// 文章是否被收藏过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_information_detail);
        backButton = (LinearLayout) findViewById(R.id.back);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        collectButton = (ImageButton) findViewById(R.id.collect_btn);
        webView = (WebView) findViewById(R.id.ed_detail_web);
        Intent intent = getIntent();
        if (intent != null) {
            detailId = intent.getIntExtra("detailId", 0);
        }
        WebViewConfigurer.configure(webView);
        shareButton.setOnClickListener(this);// 分享
        collectButton.setOnClickListener(this);// 收藏
        backButton.setOnClickListener(this);// 返回
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载文章详情
        ArticleApi.getInstance().fetchArticleDetail(detailId, new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                MstJsonResp resp = (MstJsonResp) obj;
                RstArticle detail = ((RstArticle) resp.getData());
                if (detail != null) {
                    // The share and collect buttons are made visible only once an article has
                    // loaded.
                    shareButton.setVisibility(View.VISIBLE);
                    collectButton.setVisibility(View.VISIBLE);
                    final String html = detail.getContent();
                    collected = detail.isHasCollection();
                    if (collected) {
                        collectButton.setBackgroundResource(R.drawable.news_collect_active);
                    } else {
                        collectButton.setBackgroundResource(R.drawable.collect);
                    }
                    articleId = detail.getId();
                    TextUtils.htmlEncode(html);
                    Html.fromHtml(html);
                    String newTitle = detail.getTitle();
                    String timeString = detail.getCreateTime();
                    String reporter = detail.getAuthor();
                    // The title, creation time and author are combined with the raw HTML body into
                    // the page that is shown.
                    String newContent = HtmlUtil.buildArticleHtml(newTitle, timeString, reporter, html);
                    // With a null base URL, the built page loads as UTF-8 text/html and relative
                    // links have no base.
                    webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingView.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingView.dismiss();
            }
        });
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back:
                finish();
                // The slide animation is applied right after finish so it replaces the default
                // exit transition.
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
                break;
            // 分享
            case R.id.share_btn:
                showToast("分享数据");
                break;
            // 收藏
            case R.id.collect_btn:
                // Without a logged-in user, the tap opens LoginActivity and leaves collected
                // unchanged.
                if (MyApplication.getUserInfo() == null) {
                    showToast("对不起，请登录后使用！");
                    Intent intent = new Intent(EdInformationDetail.this,
                            LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // A collected article is removed and any other is saved. The icon set before each
                // call matches the current state and only changes in onSuccess.
                if (collected) {
                    collectButton.setBackgroundResource(R.drawable.news_collect_active);
                    // 调用取消收藏接口
                    UserApi.getInstance().deleteCollectionByType(articleId, new HttpCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT)
                                    .show();
                            collected = false;
                            collectButton.setBackgroundResource(R.drawable.collect);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg,
                                                 Throwable t) {
                            Toast.makeText(context, "取消收藏失败:" + errMsg,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.dismiss();
                        }
                    });
                } else {
                    collectButton.setBackgroundResource(R.drawable.collect);
                    // 调用收藏接口
                    UserApi.getInstance().saveCollection(articleId, new HttpCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            MstStringJsonResp resp = (MstStringJsonResp) object;
                            // The save counts as done only when the reply code is the string 200.
                            // Any other code shows the failure toast and keeps collected false.
                            if ("200".equals(resp.getCode())) {
                                collected = true;
                                collectButton
                                        .setBackgroundResource(R.drawable.news_collect_active);
                                showToast("收藏成功");
                            } else {
                                showToast("收藏失败");
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg,
                                                 Throwable t) {
                            showToast("收藏失败:" + errMsg);
                        }

                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.dismiss();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
