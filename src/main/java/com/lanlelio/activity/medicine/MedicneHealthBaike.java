/*
 * Shows a paged list of articles with pull-to-refresh, load-more at the list end, retry, and tap
 * to open. loadArticles requests the current page, and its callback appends the results to
 * articleList, clearing it first when a refresh set refreshing. The same callback creates the
 * NewsListAdapter on the first success. Refresh and retry both restart at page 1, and load-more
 * advances page while hasMore holds. Tapping a row opens the detail screen with that article's id.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.news.MoreNewsDetailEduMedic;
import com.lanlelio.adapter.NewsListAdapter;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MedicneHealthBaike extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {

    private UIPullToRefreshListView listView;
    private NewsListAdapter adapter;
    /**
     * Holds only the latest page. articleList is the accumulated list that the adapter shows.
     */
    private List<RstArticle> articles;
    private List<RstArticle> articleList = new ArrayList<RstArticle>();
    private UIBackView titleBar;
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Set by onRefresh and consumed by the next successful response. That response clears
     * articleList before appending, so the refreshed page replaces the old ones.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medic_health);

        initRefreshLayout();
        initFailureLayout();

        titleBar = (UIBackView) findViewById(R.id.back);
        listView = (UIPullToRefreshListView) findViewById(R.id.lv_menus);
        titleBar.setTitleText("健康百科");
        titleBar.setAddActivty(this);

        loadArticles();

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoaderMoreListener(this);
        listView.setOnLastItemVisibleListener(this);

        /** 启动按键统计模块 */
        StatisticManager.getInstance(this);
        // 应用开始时间
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    @Override
    protected void onDestroy() {
        StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
        super.onDestroy();
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry restarts from page 1 instead of repeating the failed page.
        onRefresh(listView);
    }

    private void loadArticles() {
        hideFailure();
        // Sends the page number as a string along with the fixed "26" and "15" arguments.
        ArticleApi.getInstance().fetchArticles(null, page + "", "26", "15", new HttpCallback() {

            public void onStart() {
                super.onStart();
                loadingView.show();
            }

            public void onFinish() {
                super.onFinish();
                loadingView.hide();
                listView.onRefreshComplete();
            }

            public void onSuccess(Object t) {
                MstJsonResp jsonResp = (MstJsonResp) t;
                RtsArticles rstArticles = (RtsArticles) jsonResp.getData();
                // Null data shows the no-data view and stops further load-more.
                if (rstArticles == null) {
                    toggleNoData(true, listView);
                    hasMore = false;
                } else {
                    toggleNoData(false, listView);
                    articles = rstArticles.getPageData();
                    // A page with fewer than 30 articles ends paging: hasMore becomes false, and
                    // onLoadMore no longer sends requests.
                    if (rstArticles.getPageData().size() < 30) {
                        hasMore = false;
                    }
                    if (refreshing) {
                        refreshing = false;
                        articleList.clear();
                    }
                    articleList.addAll(articles);
                    // The adapter is created lazily on the first success and bound to articleList,
                    // so later appends only need notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new NewsListAdapter(MedicneHealthBaike.this,
                                articleList);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            // Failure shows the failure layout. Its retry goes through onRetry, which reloads from
            // page 1.
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                listView.onRefreshComplete();
                loadingView.hide();
                showFailure();
            }

        });
    }

    @Override
    public void onLastItemVisible() {
        onLoadMore();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        page = 1;
        hasMore = true;
        loadArticles();
        // Clearing here empties the list while the request runs. The refreshing flag makes the
        // response clear it again before appending. The adapter check covers a refresh that
        // happens before any load has succeeded.
        articleList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            page++;
            loadArticles();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // 触摸进入新闻资讯详情内
        Intent intent = new Intent(MedicneHealthBaike.this, MoreNewsDetailEduMedic.class);
        // The list position is one ahead of the articleList index, so position 1 opens
        // articleList.get(0).
        intent.putExtra("detailId", articleList.get(arg2 - 1).getId());
        startActivity(intent);
    }

}
