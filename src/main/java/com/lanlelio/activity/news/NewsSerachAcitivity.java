/*
 * Searches articles by keyword within a channel taken from the launching intent, and shows the
 * results in a paged pull-to-refresh list. onCreate loads the first page right away while keyword
 * is still null. After that, a search from the keyboard action or from the search button resets
 * paging to page 1 and replaces the rows, and reaching the end or the load-more control fetches
 * the next page and appends it. The page counter, the keyword and PageInfo are shared by all
 * requests. Typing in the box also filters the rows already loaded through the adapter's filter,
 * without sending a new request.
 */
package com.lanlelio.activity.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.NewsSearchAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstArticle;
import com.lanlelio.imp.model.news.RtsArticles;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class NewsSerachAcitivity extends BaseActivity implements
        TextWatcher,
        View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {

    /**
     * 搜索文本框
     */
    EditText searchEdit;
    /**
     * 标题
     */
    private UIBackView backView;
    private UIPullToRefreshListView listView;
    private NewsSearchAdapter adapter;
    /**
     * 分页信息
     */
    PageInfo pageInfo;
    /**
     * Re-read from the intent on every request.
     */
    private String channelId;

    /**
     * 关键字
     */
    String keyword;
    /**
     * 页码
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search);

        backView = (UIBackView) findViewById(R.id.back);
        listView = (UIPullToRefreshListView) findViewById(R.id.news_search_list);

        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnLoaderMoreListener(this);

        /**
         * 搜索相关功能
         */
        searchEdit = (EditText) findViewById(R.id.search_newsEd);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        /**
         * 方式1 点击键盘搜索
         */
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a request. Other editor actions are
                // ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (TextUtils.isEmpty(searchEdit.getText())) {
                        showToast("请输入关键词");
                    } else {
                        keyword = searchEdit.getText().toString();
                        // A new search restarts at page 1 and clears the last-page flag.
                        page = 1;
                        // pageInfo is assigned later in onCreate, but this listener only runs on
                        // user input, after onCreate has finished.
                        pageInfo.setCurPage(page);
                        pageInfo.setLastPage(false);
                        loadArticles(true);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling.
                return false;
            }

        });
        backView.setAddActivty(this);
        /**
         * 判断是否有title
         */
        backView.setTitleText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "新闻搜索" : getIntent().getStringExtra("title"));
        // pageInfo must exist before loadArticles, whose callbacks write to it.
        pageInfo = new PageInfo();
        // The first request runs before any search, with a null keyword.
        loadArticles(true);

        // 为编辑框添加文本监听器，用来实时获取用户输入关键字，进行查询
        searchEdit.addTextChangedListener(this);

        listView.setOnRefreshListener(this);
        listView.setOnLoaderMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.searchBtn:
                keyword = searchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入关键词");
                    break;
                }
                // Same reset as the keyboard search, so both ways of searching start from page 1
                // with the last-page flag cleared.
                page = 1;
                pageInfo.setCurPage(page);
                pageInfo.setLastPage(false);
                loadArticles(true);
                break;
        }
    }

    public void loadArticles(final boolean refresh) {

        // A missing or empty "channelId" extra falls back to "6".
        channelId = TextUtils.isEmpty(getIntent().getStringExtra("channelId")) ? "6" : getIntent().getStringExtra("channelId");
        ArticleApi.getInstance().fetchArticles(keyword, page + "", channelId, null, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                RtsArticles rtsData = (RtsArticles) ((MstJsonResp) result).getData();
                if (rtsData != null) {
                    List<RstArticle> articles = rtsData.getPageData();
                    // A page shorter than 30 rows ends paging. For example, 30 rows leaves the
                    // flag unchanged, so one more page is requested.
                    if (articles.size() < 30) {
                        pageInfo.setLastPage(true);
                    }
                    // The row total is stored, but here the last-page decision rests only on the
                    // size of this page.
                    pageInfo.setNumCount(rtsData.getMaxRowCount());
                    if (adapter == null) {
                        // The first response's list becomes the adapter's own list. Later
                        // responses are copied into adapter.articles, replaced on refresh or
                        // appended on load-more.
                        adapter = new NewsSearchAdapter(NewsSerachAcitivity.this, articles);
                        listView.setAdapter(adapter);
                    } else {
                        if (adapter.articles != null) {
                            if (refresh) {
                                adapter.articles.clear();
                                adapter.articles.addAll(0, articles);
                            } else {
                                adapter.articles.addAll(articles);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Null data also ends paging, so load-more stops until a new search or a
                    // refresh clears the flag.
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
                // A failed load-more steps the page back so the next attempt repeats it. A refresh
                // stays at page 1.
                if (!refresh) {
                    page--;
                    pageInfo.setCurPage(page);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 搜索框变化的时候进行过滤
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter != null) {
            // Filters only the rows already loaded, on every keystroke. Paging and the keyword
            // used for requests stay unchanged.
            adapter.getFilter().filter(searchEdit.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onLastItemVisible() {
        // Load-more is only triggered automatically while more pages remain.
        if(!pageInfo.isLastPage())
        onLoadMore();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        pageInfo.setCurPage(page);
        pageInfo.setLastPage(false);
        loadArticles(true);
    }

    @Override
    public void onLoadMore() {
        if (pageInfo.isLastPage()) {
            listView.finishLoadMore();
        } else {
            page++;
            pageInfo.setCurPage(page);
            loadArticles(false);
        }
    }
}
