/*
 * Shows a paged list of public-welfare trainings fetched from the server, with pull-to-refresh and
 * load-more. Every caller sets pageNo and pageInfo's current page to the same value before
 * loadData runs. loadData(true) replaces the list, while loadData(false) appends the next page.
 * The reply's page count decides when paging stops, and a failed load-more rolls the page number
 * back. A statistics start time is recorded on creation, and an event is reported on destroy.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.VenueActivityAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.model.venue.RtsComm;
import com.lanlelio.imp.model.venue.RtsComms;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * 义务培训Activity
 *
 * @Description: 公益培训列表
 */
public class VenueCommonwealSingUp extends BaseActivity implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {

    private UIBackView backView;
    private UIPullToRefreshListView listView;

    private VenueActivityAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Passed to the adapter when the adapter is first created.
     */
    private int viewType = 1;
    /**
     * Page being loaded or last loaded. It starts at 1 and is written to pageInfo together with
     * every change.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_act_common);

        initFailureLayout(); // 失败重试控件
        initRefreshLayout();
        backView = (UIBackView) findViewById(R.id.back);
        backView.setTitleText("公益培训报名");
        backView.setAddActivty(this);
        listView = (UIPullToRefreshListView) findViewById(R.id.venue_listview);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        //加载更多(加载下一页数据)
        listView.setOnLoaderMoreListener(this);

        // 初始化分页
        pageInfo = new PageInfo();
        // Records the start time for this screen's statistics; onDestroy reports an event for the
        // screen.
        StatisticManager.getInstance(this);
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();

        loadData(true);
    }

    @Override
    protected void onDestroy() {
        StatisticManager.getInstance(this).handleEvent(4, "iv_ggfw_normal#我要运动#公益培训报名");
        super.onDestroy();
    }

    private void loadData(final boolean isShowLoading) {
        // The page number is captured when the request is made, so the callback tests the page it
        // asked for.
        final String pageParam = String.valueOf(pageInfo.getCurPage());
        VenueApi venueApi = VenueApi.getInstance();
        HttpCallback callback = new HttpCallback() {

            @Override
            public void onSuccess(final Object t) {
                RtsComms rt = (RtsComms) t;
                hideFailure();
                if (rt == null) {
                    toggleNoData(true, listView);
                    return;
                }

                // An empty first page shows the no-data view. An empty later page falls through
                // and simply adds nothing.
                if (rt.getData().size() == 0 && pageParam.equals("1")) {
                    toggleNoData(true, listView);
                } else {
                    // The first successful reply creates the adapter with its list; later replies
                    // edit adapter.comms in place.
                    if (adapter == null) {
                        // 初始化适配器
                        adapter = new VenueActivityAdapter(VenueCommonwealSingUp.this, rt.getData(), viewType);
                        listView.setAdapter(adapter);
                    } else {
                        List<RtsComm> data = rt.getData();
                        // Refresh and retry clear the list and insert the new page, while
                        // load-more appends it.
                        if (isShowLoading) {
                            adapter.comms.clear();
                            adapter.comms.addAll(0, data);
                        } else {
                            adapter.comms.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    pageInfo.setNumCount(Integer.valueOf(rt.getPageCount()));
                    // The reply gives the number of pages; the page just loaded is the last one
                    // once it reaches that number.
                    if (pageNo >= Integer.valueOf(rt.getPageCount())) {
                        // For example, with a page count of "3", loading page 3 sets this flag,
                        // and onLoadMore afterwards only closes the loading footer.
                        pageInfo.setLastPage(true);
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
                loadingView.hide();
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }

            @Override
            public void onFailure(final int errorNo, final String strMsg, final Throwable t) {
                showToast(strMsg);
                // A failed load-more steps the page back, for example from 4 to 3, so the next
                // load-more asks for page 4 again. A failed refresh stays on page 1.
                if (!isShowLoading) {
                    pageNo--;
                    pageInfo.setCurPage(pageNo);
                }
                showFailure();
                loadingView.hide();
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }
        };
        String url = ServerConfig.VENUE_URL + "trainlist&";
        HashMap<String, Object> params = new HashMap<>();
        if (MyApplication.getUserInfo() != null) {
            params.put("token", MyApplication.getUserInfo().getToken());
        }
        params.put("p", pageParam);
        // The page number goes under key p and a fixed value of 30 under key l. The token is added
        // only for a logged-in user.
        params.put("l", 30);
        venueApi.httpClient.sendParams(url, params, callback);
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry and refresh both restart from page 1 and clear the last-page flag so paging can
        // resume.
        pageNo = 1;
        pageInfo.setCurPage(pageNo);
        pageInfo.setLastPage(false);
        loadData(true);
    }

    @Override
    public final void onRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        pageInfo.setCurPage(pageNo);
        pageInfo.setLastPage(false);
        loadData(true);
    }

    @Override
    public final void onLastItemVisible() {
        // Reaching the end of the list pages forward only while more pages remain.
        if (!pageInfo.isLastPage()) {
            onLoadMore();
        }
    }

    @Override
    public final void onLoadMore() {
        if (!pageInfo.isLastPage()) {
            pageNo++;
            pageInfo.setCurPage(pageNo);
            loadData(false);
        } else {
            // Closes the load-more footer even when no request is made, so it does not stay
            // showing.
            listView.finishLoadMore();
        }
    }

}
