/*
 * Lists article titles of one channel; a tap opens MoreNewsDetail with that article's id. Two
 * collections are kept in step: articles holds the full records and adapter holds just their
 * titles in the same order. Because of that, a row's position indexes straight into articles.
 */
package com.lanlelio.activity.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.news.MoreNewsDetail;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.view.UIBackView;

import java.util.ArrayList;
import java.util.List;

/** 活动资讯: the articles of the channel "id" (17 when none is given); a row opens the article. */
public class VenueNews extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Same order and length as the adapter's titles; onItemClick relies on this.
     */
    final List<RstArticle> articles = new ArrayList<RstArticle>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_list);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText("活动资讯");
        ListView listView = (ListView) findViewById(R.id.lv_list);
        // Bound before the request, so titles appear as the callback adds them.
        adapter = new ArrayAdapter<String>(this, R.layout.item_venue_text);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // With no "id" extra, channel "17" is fetched.
        String channelId = getIntent().getStringExtra("id");
        ArticleApi.getInstance().fetchArticles(null, "1", channelId == null ? "17" : channelId, null,
                new HttpCallback<MstJsonResp<RtsArticles>>() {
                    @Override
                    public void onSuccess(MstJsonResp<RtsArticles> resp) {
                        // Missing data or page data leaves both lists empty.
                        if (resp.getData() == null || resp.getData().getPageData() == null) {
                            return;
                        }
                        // Each article is added to both lists in one step, so index i in articles
                        // matches row i.
                        for (RstArticle article : resp.getData().getPageData()) {
                            articles.add(article);
                            adapter.add(article.getTitle());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable t) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 2 opens the third article's id. A tap can only reach rows that exist, so the index
        // is in range.
        startActivity(new Intent(this, MoreNewsDetail.class).putExtra("detailId", articles.get(position).getId()));
    }
}
