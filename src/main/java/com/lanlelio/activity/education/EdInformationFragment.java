/*
 * Lists education articles for the tab id passed in the arguments, loading them page by page into
 * a pull-to-refresh list. onAttach creates the loading dialog and paging state, and onCreateView
 * wires the list and arms a one-time lazy load. loadData then fetches page 1 once the fragment is
 * visible. Pull-down and retry reset to page 1 and replace the adapter's articles, while reaching
 * the last item or load-more advances the page and appends, stepping back if the request fails.
 * All of these share page and pageInfo, and pageInfo's last-page flag stops further requests.
 */
package com.lanlelio.activity.education;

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
import com.lanlelio.activity.news.MoreNewsDetailEduMedic;
import com.lanlelio.adapter.NewsAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育资讯列表界面
 */
public class EdInformationFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {
    private UIPullToRefreshListView listView;
    private NewsAdapter adapter;// 普通数据
    private Activity hostActivity;
    /**
     * Set in onCreateView and cleared by the first load, so each created view loads only once.
     */
    private boolean firstLoad;// 解决 懒加载 问题
    private String titleId;// 标签ID
    private List<RstArticle> articles = new ArrayList<RstArticle>();
    private PageInfo pageInfo;// 分页对象
    /**
     * One-based page number sent to the server. Every path that changes it also copies it into
     * pageInfo.
     */
    private int page = 1;// 表示 要加载第几页

    @Override
    protected final void loadData() {// 解决 懒加载 问题
        // visible is inherited from BaseFragment; the load waits until the view exists and the
        // fragment is visible.
        if (firstLoad && visible) {
            firstLoad = false;
            Bundle bundle = getArguments();
            // The tab id is read from the education_titleId argument and sent with every page
            // request.
            titleId = bundle.getString("education_titleId");
            loadArticles(true);// 加载第一页
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.hostActivity = activity;
        this.loadingView = new LoadingDialog(activity);
        // pageInfo is created with the current page value; last-page state starts fresh on each
        // attach.
        pageInfo = new PageInfo();
        pageInfo.setCurPage(page);// 设置上拉刷新 第几页
        super.onAttach(activity);
    }

    @Override
    protected final void onRetry() {// 重试
        // Reloads from page 1 and replaces the list contents.
        super.onRetry();
        page = 1;
        pageInfo.setCurPage(page);
        pageInfo.setLastPage(false);
        loadArticles(true);// 加载第一页
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edinformation_fragment_list, container, false);
        listView = (UIPullToRefreshListView) rootView.findViewById(R.id.edinformation_list);
        listView.setOnRefreshListener(this);// 上拉加载，下拉刷新
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);// item 点击事件
        listView.setOnLoaderMoreListener(this); // 上拉刷新 第几页
        firstLoad = true;
        initRefreshLayout(rootView);
        initFailureLayout(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载Article 文章的view
     *
     * @param refresh true为下拉刷新，false为上拉加载 更多
     */
    private void loadArticles(final boolean refresh) {
        // Any failure view from an earlier attempt is hidden before the request.
        hideFailure();
        // Only the page number and tab id are passed; the other filters are null.
        ArticleApi.getInstance().fetchArticles(null, page + "", titleId, null,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        MstJsonResp resp = (MstJsonResp) obj;
                        RtsArticles rtsArticles = (RtsArticles) resp.getData();
                        // A null data block shows the no-data view and still allows more pages.
                        if (rtsArticles == null) {
                            toggleNoData(true, listView);
                            pageInfo.setLastPage(false);
                        } else {
                            articles = rtsArticles.getPageData();
                            if (articles != null) {
                                toggleNoData(false, listView);
                                listView.setVisibility(View.VISIBLE);
                                // The first successful page creates the adapter around the
                                // returned list. Later pages go into adapter.articles instead.
                                if (adapter == null) {
                                    adapter = new NewsAdapter(hostActivity, articles, titleId);
                                    listView.setAdapter(adapter);
                                } else {
                                    // adapter已存在则刷新数据
                                    if (adapter.articles != null) {
                                        // A refresh clears the list and refills it, as for page 1
                                        // of a retry. A load-more appends, so page 3 lands after
                                        // pages 1 and 2.
                                        if (refresh) {
                                            adapter.articles.clear();
                                            adapter.articles.addAll(0, articles);
                                        } else {
                                            adapter.articles.addAll(articles);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // pageCount comes from the total row count. When page equals it,
                                // onLastItemVisible and onLoadMore stop requesting.
                                pageInfo.setNumCount(rtsArticles.getMaxRowCount());//设置总条数
                                if (page == pageInfo.getPageCount()) {//如果是最后一页了
                                    pageInfo.setLastPage(true);//设置上拉加载更多=true
                                }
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
                        // Both the refresh and load-more indicators are ended, whichever action
                        // started the request.
                        listView.onRefreshComplete();//刷新
                        listView.onLoadMoreComplete();//加载更多
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg, Throwable t) {
                        // A failed load-more undoes its increment: page 2 goes to 3, the request
                        // fails, and page returns to 2, so the next attempt asks for page 3 again.
                        // A failed refresh keeps page 1.
                        if (!refresh && page > 1) {
                            page--;
                            pageInfo.setCurPage(page);
                        }
                        loadingView.dismiss();
                        listView.onRefreshComplete();//刷新
                        listView.onLoadMoreComplete();//加载更多
                        showFailure();
                    }
                });
    }

    // 教育资讯条目 的 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(hostActivity, MoreNewsDetailEduMedic.class);
        // position - 1 skips the list's leading header row, so position 1 opens the first article.
        intent.putExtra("detailId", adapter.articles.get(position-1).getId());
        intent.putExtra("canShare", true);// 是否可以 分享
        startActivity(intent);
    }

    // 上拉加载更多---如果加载到最后一页
    @Override
    public final void onLastItemVisible() {
        // Further pages are requested only while pageInfo is not marked as the last page.
        if (!pageInfo.isLastPage()) {
            onLoadMore();
        }
    }
    // 下拉刷新
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        pageInfo.setCurPage(page);// 设置上拉刷新 第几页
        pageInfo.setLastPage(false);
        loadArticles(true);
    }
    //加载更多
    @Override
    public final void onLoadMore() {
        // When no more pages exist, the load-more footer is closed without a request.
        if (!pageInfo.isLastPage()) {
            page++;
            pageInfo.setCurPage(page);
            loadArticles(false);
        } else {// 是最后一页了
            listView.onLoadMoreComplete();
        }
    }
}
