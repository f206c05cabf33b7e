/*
 * Shows the signed-in account's application history as a paged pull-to-refresh list. The first
 * load runs only once the fragment is visible and a fresh view exists, and it starts at page 1
 * using the "state" argument. Pull-to-refresh and load-more both go through loadHistory, with a
 * shared page counter and PageInfo. The first response creates the adapter, and later responses
 * replace or append rows. PageInfo's last-page flag, set once the requested page reaches the page
 * count, stops further load-more requests.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.venue.adapter.ApplyHistoryAdapter;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstApplyHistorys;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

public class ApplyHistoryFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {

    private Activity activity;
    private UIPullToRefreshListView listView;
    private ApplyHistoryAdapter adapter;
    private String state;
    /**
     * Starts true so the first visible loadData call runs, and onCreateView sets it back to true
     * so a recreated view loads again.
     */
    private boolean needsLoad = true;
    private PageInfo pageInfo;
    /**
     * One-based page number of the most recent request; it is kept in step with pageInfo's current
     * page.
     */
    private int pageIndex = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        loadingView = new LoadingDialog(activity);
    }

    @Override
    protected final void loadData() {
        // Both conditions must hold; `visible` comes from BaseFragment, so a hidden fragment
        // defers its request to a later loadData call.
        if (!needsLoad || !visible) {
            return;
        }
        needsLoad = false;
        state = getArguments().getString("state");
        pageInfo = new PageInfo();
        pageInfo.setCurPage(pageIndex);
        loadHistory(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.venue_actlib_fragmet, container, false);
        listView = (UIPullToRefreshListView) view.findViewById(R.id.venue_actlib_listview);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnLoaderMoreListener(this);
        this.needsLoad = true;
        return view;
    }

    private void loadHistory(final boolean isRefresh) {
        // The request sends the page number as text. This local shadows the int field, so the
        // callback below qualifies the field explicitly.
        String pageIndex = "" + this.pageInfo.getCurPage();
        RstMstAccount rstUserInfo = UserManager.getInstance().getAccountByKey("8FA662CDE7C48F");
        String usrname = rstUserInfo.getUserName();
        String password = rstUserInfo.getUserPassword();
        ReadingApi.getInstance().getApplyHistory(usrname, password, pageIndex, new HttpCallback() {
            @Override
            public final void onSuccess(Object response) {
                RstApplyHistorys result = (RstApplyHistorys) response;
                if (result != null) {
                    if (adapter == null) {
                        adapter = new ApplyHistoryAdapter(activity, result.getData());
                        listView.setAdapter(adapter);
                    } else {
                        // `isRefresh` tells the adapter whether to replace its rows (page 1) or
                        // append them (later pages).
                        adapter.updateItems(isRefresh, result.getData());
                    }
                    pageInfo.setNumCount(result.getPager().getTotalRows());
                    // For example, if page 3 was requested and the total row count gives 3 pages,
                    // the flag is set and later load-more calls only end the spinner.
                    if (ApplyHistoryFragment.this.pageIndex == pageInfo.getPageCount()) {
                        pageInfo.setLastPage(true);
                    }
                }
            }

            @Override
            public final void onFinish() {
                // Runs after success or failure, so both the pull header and the load-more footer
                // are cleared either way.
                loadingView.dismiss();
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }
        });

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 1 and clearing the last-page flag lets paging start over after a
        // refresh.
        pageIndex = 1;
        pageInfo.setCurPage(pageIndex);
        pageInfo.setLastPage(false);
        loadHistory(true);
    }

    @Override
    public final void onLastItemVisible() {
        if (!pageInfo.isLastPage()) {
            onLoadMore();
        }
    }

    @Override
    public final void onLoadMore() {
        if (!pageInfo.isLastPage()) {
            pageIndex++;
            pageInfo.setCurPage(pageIndex);
            loadHistory(false);
        } else {
            // On the last page no request is made, so the footer must be closed here or it would
            // keep spinning.
            listView.finishLoadMore();
        }
    }

}
