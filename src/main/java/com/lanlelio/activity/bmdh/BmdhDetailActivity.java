/*
 * Shows one manual chapter's content in a WebView. The "id" extra selects the chapter and the
 * "name" extra sets the title. getChapterContent fetches the chapter, and on success its content
 * is converted by HtmlUtil.toHtml and loaded as HTML.
 */
package com.lanlelio.activity.bmdh;

import android.os.Bundle;
import android.text.TextUtils;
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

public class BmdhDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    WebView webView;
    RstManualChapters chapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bszn_detail);
        titleText = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.liner_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_cul_content);
        // Falls back to "详情" when the starter passed no name.
        titleText.setText(
                TextUtils.isEmpty(getIntent().getStringExtra("name"))
                        ? "详情" : getIntent().getStringExtra("name"));
        ManualApi.getInstance().getChapterContent(2, getIntent()
                .getStringExtra("id"), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                MstJsonResp resp = (MstJsonResp) data;
                // A response whose data is null leaves the page blank.
                chapter = (RstManualChapters) resp.getData();
                if (null != chapter) {
                    // Zoom and wide viewport are disabled so the text lays out at the screen
                    // width.
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setBuiltInZoomControls(false);
                    webView.getSettings().setUseWideViewPort(false);
                    // A null base URL gives the generated HTML no origin for resolving relative
                    // links.
                    webView.loadDataWithBaseURL(null,HtmlUtil.toHtml(chapter.getContent()),"text/html", "utf-8",null);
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
            public void onFailure(int errorNo, String strMsg, Throwable
                    t) {
                // The dialog is also dismissed on failure, so an error never leaves the spinner
                // showing.
                loadingView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_back:
                finish();
                break;
            default:
                break;
        }
    }

}
