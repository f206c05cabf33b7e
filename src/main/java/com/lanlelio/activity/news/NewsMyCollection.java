/*
 * Lists the signed-in user's collected articles page by page, requesting them with the user's
 * token from MyApplication, and opens MoreNewsDetail when a row is tapped. The title bar's
 * container click is passed on to NextAcitivityUtils.skipBSDT. onCreate wires the title bar and
 * the list, then requests page 1. Pull-to-refresh or retry resets to page 1 and replaces the rows,
 * while load-more advances the page and appends. The last page is found from the total row count
 * the server returns, which is fed into PageInfo; its page count is then compared with the current
 * page.
 */
package com.lanlelio.activity.news;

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
import com.lanlelio.adapter.CollectedNewsAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UITitleBackView;
import com.lanviza.util.NextAcitivityUtils;

import java.util.List;

public class NewsMyCollection extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> ,
        UIPullToRefreshListView.LoadMoreListener,
        UITitleBackView.OnContainerClickListener{

    private UITitleBackView titleBar;
    private UIPullToRefreshListView listView;
    private CollectedNewsAdapter adapter;
    /**
     * PageInfo is created with the field, so it exists before onCreate starts the first request.
     */
    private PageInfo pageInfo = new PageInfo();;
    private List<RstArticle> articles;
    private int page = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_collection);

        // 初始化界面【titleBar，listView】
        titleBar = (UITitleBackView) findViewById(R.id.back);
        titleBar.setAddActivty(this);
        titleBar.setUndefineBtnVisiable(true);
        titleBar.setRightContentVisbile(true);
        // This later call leaves the undefined button hidden, even though it was set visible just
        // above.
        titleBar.setUndefineBtnVisiable(false);
        titleBar.setRightTextView("事项收藏");
        titleBar.setOnContainerClickListener(this);
        listView = (UIPullToRefreshListView) findViewById(R.id.collention_list);
        initRefreshLayout();
        initFailureLayout();

        titleBar.setAddActivty(this);
        titleBar.setTitleText("我的收藏");


        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoaderMoreListener(this);
        // The first load passes refresh as false. With no adapter yet, the callback creates one
        // either way, so the flag only matters once an adapter exists.
        loadCollections(false);
    }

    @Override
    public void onClick(View v) {
    }

    private void loadCollections(final boolean refresh) {
        // getUserInfo() is dereferenced at once, so this screen needs a signed-in user. The page
        // number is sent as a string, for example "2".
        ArticleApi.getInstance().loadCollectArticle(this, MyApplication.getUserInfo().getToken(), page + "",
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        RtsArticles rtsData = (RtsArticles) ((MstJsonResp) result).getData();
                        hideFailure();
                        // Null or empty data shows the empty state only on page 1. On a later page
                        // it returns early and keeps the rows already shown, leaving the last-page
                        // flag as it was.
                        if (rtsData == null || rtsData.getPageData().size() == 0) {
                            if (page == 1) {
                                toggleNoData(true,listView);
                            }
                            return;
                        }
                        articles = rtsData.getPageData();
                        toggleNoData(false,listView);
                        if (adapter == null) {
                            adapter = new CollectedNewsAdapter(
                                    NewsMyCollection.this, articles);
                            listView.setAdapter(adapter);

                        } else {
                            if (adapter.articles != null) {
                                // A refresh replaces every row; a load-more appends below the rows
                                // already shown.
                                if (refresh) {
                                    adapter.articles.clear();
                                    adapter.articles.addAll(0, articles);
                                } else {
                                    adapter.articles.addAll(articles);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The row total is set first, so the page count comes from this
                        // response's row total.
                        pageInfo.setNumCount(rtsData.getMaxRowCount());
                        // For example, if PageInfo derives 3 pages from the row total, loading
                        // page 3 sets the flag, and onLoadMore then only ends the load-more
                        // spinner.
                        if(page == pageInfo.getPageCount()) {
                            pageInfo.setLastPage(true);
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
                        listView.onRefreshComplete();
                        listView.finishLoadMore();
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg, Throwable throwable) {
                        loadingView.dismiss();
                        listView.onRefreshComplete();
                        // The page > 1 guard keeps a failed load from moving the page below 1. A
                        // failed load-more steps back so the same page is asked for next time.
                        if (!refresh && page > 1) {
                            page--;
                            pageInfo.setCurPage(page);
                        }
                        showFailure();
                    }
                });

    }

    @Override
    public void onLastItemVisible() {
        if(!pageInfo.isLastPage())
            onLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        onRefresh(listView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        pageInfo.setCurPage(page);
        pageInfo.setLastPage(false);
        loadCollections(true);
    }

    @Override
    public void onLoadMore() {
        if (pageInfo.isLastPage()) {
            listView.finishLoadMore();
        } else {
            page++;
            pageInfo.setCurPage(page);
            loadCollections(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getBaseContext(), MoreNewsDetail.class);
        // The clicked position is one ahead of the adapter's list. The detail id here is the
        // article's id.
        intent.putExtra("detailId", adapter.articles.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onContainerClick() {
        NextAcitivityUtils.skipBSDT(5,NewsMyCollection.this);
    }
}
