/*
 * Shows one article. The "name" extra becomes the heading, and ManualApi.getChapterContent fetches
 * the chapter for the "id" extra. On success, HtmlUtil turns the chapter's content into HTML,
 * which is loaded into a WebView with zoom turned off. The loading dialog is shown when the
 * request starts and dismissed on failure or when it finishes. Tapping the back image finishes the
 * activity.
 */
package com.lanlelio.activity.civicculture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.HtmlUtil;

/**
 * 文章详情
 *
 */
public class CultureDetailActivity extends BaseActivity implements OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    WebView contentView;
    private TextView cultureTitle;
    RstManualChapters chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cul_detail);

        this.titleText = (TextView) this.findViewById(R.id.title_txt);
        this.cultureTitle = (TextView) this.findViewById(R.id.tv_cul_title);
        this.backImage = (ImageView) this.findViewById(R.id.back_image);
        this.contentView = (WebView) this.findViewById(R.id.wv_cul_content);

        // The bar title is fixed text. The article's own name goes in the separate cultureTitle
        // view.
        titleText.setText("详情");
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("name")))
            cultureTitle.setText(this.getIntent().getStringExtra("name"));
        backImage.setOnClickListener(this);

        ManualApi.getInstance().getChapterContent(0, this.getIntent().getStringExtra("id"), new HttpCallback() {
            @Override
            public void onStart() {
                loadingView.show();
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // A failure only hides the dialog, so the heading stays and the WebView stays
                // empty.
                loadingView.dismiss();
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(Object t) {
                MstJsonResp respData = (MstJsonResp) t;
                // The response data is cast to a single chapter. A null chapter leaves the WebView
                // blank.
                chapter = (RstManualChapters) respData.getData();
                if (chapter != null) {
                    contentView.getSettings().setSupportZoom(false);
                    contentView.getSettings().setBuiltInZoomControls(false);//隐藏缩放控件
                    contentView.getSettings().setUseWideViewPort(false);
                    // With a null base URL, the HTML string is rendered directly, so relative
                    // links inside it have no base to resolve against.
                    contentView.loadDataWithBaseURL(null, HtmlUtil.toHtml(chapter.getContent()), "text/html", "utf-8", null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }
}
