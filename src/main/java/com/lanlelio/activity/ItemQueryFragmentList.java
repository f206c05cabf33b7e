/*
 * Shows one category of articles in a pull-to-refresh list, fetched page by page. The first load
 * waits until the view exists and the fragment is visible. Pull-down resets to page 1 and replaces
 * the adapter's items, while load-more or reaching the last item moves to the next page and
 * appends. A page with fewer than 30 items marks the end, and a failed load-more steps the page
 * back. Tapping an item opens its article detail.
 */
package com.lanlelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.news.MoreNewsDetailForLeex;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.leexnews.BeanArticle;
import com.lanlelio.imp.model.news.leexnews.LeexArticleApi;
import com.lanlelio.imp.model.news.leexnews.ListArticle;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class ItemQueryFragmentList extends BaseFragment implements AdapterView.OnItemClickListener
        , PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {
    private String newsTitleId;
    private Activity attachedActivity;
    private UIPullToRefreshListView listView;
    /**
     * The page number is 1-based and is sent to the server as a string.
     */
    private int page = 1;
    private List<BeanArticle> articles;
    private NewsListAdapter adapter;

    private Boolean isLeex ;
    private PageInfo pageInfo;
    // 是否需要加载数据
    private boolean pendingLoad;

    /**
     * Runs at most once per onCreateView, because pendingLoad is cleared first, and only when
     * visible. The arguments must be present and carry the category id and the isLeex flag.
     */
    @Override
    protected final void loadData() {
        if (pendingLoad && visible) {
            pendingLoad = false;
            Bundle b = this.getArguments();
            this.newsTitleId = b.getString("news_titleId");
            this.isLeex =b.getBoolean("isLeex");
            loadNews(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        attachedActivity = activity;
        loadingView = new LoadingDialog(activity);
        // Each attach starts a fresh PageInfo, so a later load-more is not blocked by an
        // end-of-list flag from before.
        pageInfo = new PageInfo();
        pageInfo.setLastPage(false);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.more_news_fragment_list, container,
                false);

        initFailureLayout(view);
        initRefreshLayout(view);

        listView = (UIPullToRefreshListView) view.findViewById(R.id.more_news_list);

        // Setting the flag before loadData lets a fragment that is already visible load at once. A
        // fragment that is not yet visible waits for a later loadData call.
        pendingLoad = true;
        loadData();
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);

        listView.setOnLoaderMoreListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadNews(final boolean refresh) {

        // Page is read when the request is sent, so it must be updated before loadNews is called.
        LeexArticleApi.getInstance().fetchArticles("" + page, newsTitleId, new HttpCallback() {

            @Override
            public void onSuccess(Object response) {
                final MstJsonResp resp = (MstJsonResp) response;

                hideFailure();

                ListArticle listArticle = (ListArticle) resp.getData();
                // With no data the list is left unchanged and the no-data view is not touched.
                if (listArticle == null) return;
                    // Holds only the page just received. The adapter keeps its own accumulated
                    // list, except on first creation, when it is given this list directly.
                    articles = listArticle.getPageData();


                // An empty first page shows the no-data view. An empty later page takes the else
                // branch, where 0 < 30 marks the last page and nothing is appended.
                if (page == 1 && articles.size() == 0) {
                    toggleNoData(true, listView);
                }
                else {
                    toggleNoData(false, listView);

                    // A full page of 30 keeps paging open, while for example 12 items mark the
                    // end.
                    if (articles.size() < 30) {
                        pageInfo.setLastPage(true);
                    }

                    if (adapter == null) {
                        adapter = new NewsListAdapter(attachedActivity, articles,newsTitleId);
                        listView.setAdapter(adapter);
                    } else {
                        if (adapter.articles != null) {
                            // A refresh replaces the old items, while a load-more appends after
                            // them.
                            if (refresh) {
                                adapter.articles.clear();
                                adapter.articles.addAll(0, articles);
                            } else {
                                adapter.articles.addAll(articles);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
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
                listView.onRefreshComplete(); // 下拉刷新
                listView.finishLoadMore(); // 上拉加载更多
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only load-more failures roll the page back, so the next attempt asks for the
                // same page. For example, if page 3 fails, page goes back to 2 and the next
                // load-more requests 3 again.
                if (!refresh && page > 1) {
                    page--;
                    pageInfo.setCurPage(page);
                }
                showFailure();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position, long arg3) {

            Intent intent = new Intent(attachedActivity, MoreNewsDetailForLeex.class);
            intent.putExtra("canShare", true);
            intent.putExtra("canCollect",false);

            // Position is reduced by 1 because the pull-to-refresh list counts its header as
            // position 0.
            intent.putExtra("detailId", adapter.articles.get(position - 1).getArticleId());

            startActivity(intent);
    }


    @Override
    public final void onLastItemVisible() {
        if (!pageInfo.getLastPage()) {
            onLoadMore();
        }
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry reloads from page 1 rather than repeating the failed page.
        onRefresh(listView);

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> listview) {
        page = 1;
        pageInfo.setCurPage(page);
        pageInfo.setLastPage(false);
        loadNews(true);
    }

    @Override
    public final void onLoadMore() {
        if (pageInfo.getLastPage()) {
            // Stops the footer's loading state, since no request will be made to finish it.
            listView.finishLoadMore(); // 上拉加载更多，加载完毕
            return;
        }

        page++;
        pageInfo.setCurPage(page);
        loadNews(false);
    }
}
