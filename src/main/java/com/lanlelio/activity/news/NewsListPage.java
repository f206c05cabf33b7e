/*
 * Shows a paged list of messages fetched through ArticleApi for a parent business type and a
 * business type read from the fragment arguments, and opens MoreNewsDetail when a row is tapped.
 * The first page is requested once the view exists and the fragment is visible. Pull-to-refresh
 * resets paging to page 1 and replaces the rows, while reaching the last item or the load-more
 * control advances the page and appends rows. The page counter and the PageInfo last-page flag are
 * shared by every request: a response shorter than 30 rows sets the flag, which stops further
 * load-more requests until a refresh clears it.
 */
package com.lanlelio.activity.news;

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
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.news.ArticleApi;
import com.lanlelio.imp.model.news.RstMessage;
import com.lanlelio.imp.model.news.RstMessageData;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class NewsListPage extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener{

    @Override
    protected final void loadData() {
        // 首先判断视图是否创建并且可见
        if (viewCreated && visible) {
            // Clearing the flag first means later calls do nothing until onCreateView sets it
            // again, so the first page is not requested twice for one view.
            viewCreated = false;
            Bundle arguments = getArguments();
            // The fragment needs arguments holding both keys; Bundle.getInt gives 0 for a missing
            // key.
            parentBizType = arguments.getInt("com.lanlelio.activity.news.PARENT_BIZ_TYPE");
            bizType = arguments.getInt("com.lanlelio.activity.news.BIZ_TYPE");
            loadNews(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        loadingView = new LoadingDialog(activity);
        // PageInfo is created here because onAttach runs before onCreateView, whose loadData call
        // reaches loadNews and its callbacks, which write to it.
        pageInfo = new PageInfo();
        pageInfo.setLastPage(false);
        super.onAttach(activity);
    }

    private PageInfo pageInfo;

    private int page = 1;
    /**
     * 父业务类型
     */
    private int parentBizType;
    /**
     * 业务类型
     */
    private int bizType;

    private List<RstMessage> messages;

    private NewsListAdapter adapter;

    private Activity activity;
    private UIPullToRefreshListView listView;

    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_news_fragment_list, container, false);
        // 初始化加载错误提示页面
        initFailureLayout(view);
        //初始化结果页
        initRefreshLayout(view);

        // listView must be assigned before loadData, because the request callbacks use it to show
        // the empty state and end the refresh.
        listView = (UIPullToRefreshListView) view.findViewById(R.id.more_news_list);

        // Set before loadData, whose guard needs it.
        viewCreated = true;

        // 获取参数
        loadData();

        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoaderMoreListener(this);
        return view;
    }

    private void loadNews(final boolean refresh) {
        ArticleApi.getInstance().fetchMessages(page, parentBizType, bizType, new HttpCallback() {
            @Override
            public void onStart() {
                loadingView.show();
            }

            @Override
            public void onSuccess(Object result) {
                RstMessageData rtsData = (RstMessageData) ((MstJsonResp) result).getData();
                hideFailure();
                if (rtsData != null) {
                    messages = rtsData.getPageData();
                    // Only an empty first page shows the empty state. An empty later page goes to
                    // the else branch instead, where its size of 0 marks the last page and nothing
                    // is appended.
                    if (page == 1 && messages.size() == 0) {
                        toggleNoData(true, listView);
                    } else {
                        toggleNoData(false, listView);
                        // A short page is taken as the end. For example, 12 rows sets the flag, so
                        // onLastItemVisible and onLoadMore stop requesting more.
                        if (messages.size() < 30) {
                            pageInfo.setLastPage(true);
                        }
                        if (adapter == null) {
                            // The first response's list becomes the adapter's own list. Later
                            // responses are copied into adapter.messages.
                            adapter = new NewsListAdapter(activity, messages);
                            listView.setAdapter(adapter);
                        } else {
                            if (adapter.messages != null) {
                                if (refresh) {
                                    // A refresh replaces every row; a load-more appends below the
                                    // rows already shown.
                                    adapter.messages.clear();
                                    adapter.messages.addAll(0, messages);
                                } else {
                                    adapter.messages.addAll(messages);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }

            @Override
            public void onFailure(int errorNo, String errorMsg, Throwable throwable) {
                // A failed load-more steps the page back, so the next attempt asks for the same
                // page again. For example, a failure on page 3 leaves page at 2, and the next
                // load-more asks for page 3 again.
                if (!refresh) {
                    page--;
                    pageInfo.setCurPage(page);
                }
                showFailure();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, MoreNewsDetail.class);
        intent.putExtra("canShare", true);
        intent.putExtra("canCollect", false);
        // The clicked position is one ahead of the adapter's list, so position 1 opens the first
        // message; the message's business data is passed as the detail id.
        intent.putExtra("detailId", adapter.messages.get(position - 1).getBusinessData());
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
        if(!pageInfo.getLastPage())
        onLoadMore();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        onRefresh(listView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page and the last-page flag are reset before the request, so a list that had reached
        // its end can load more again.
        page = 1;
        pageInfo.setCurPage(page);
        pageInfo.setLastPage(false);
        loadNews(true);
    }

    @Override
    public void onLoadMore() {
        if (pageInfo.getLastPage()) {
            listView.finishLoadMore();
        } else {
            // The page number advances before the request and goes back if the request fails.
            page++;
            pageInfo.setCurPage(page);
            loadNews(false);
        }
    }
}
