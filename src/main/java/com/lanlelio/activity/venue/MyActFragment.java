/*
 * Fragment for one tab of the user's activity bookings. The "id" argument selects the source: 0
 * loads the user's activity list page by page through VenueApi, and any other value loads the
 * whole apply list once through ReadingApi. Only tab 0 registers load-more listeners, and its
 * paging stops when a page has fewer than 10 items or a null result. A `loading` flag blocks
 * overlapping requests. Empty results show the no-data view, while a failed apply-list request
 * shows the failure layout.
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
import com.lanlelio.adapter.VenueActAdapter;
import com.lanlelio.adapter.VenueListAdapter;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.reading.RstAcInfos;
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.venue.RtsCommItem01;
import com.lanlelio.imp.model.venue.RtsCommItems;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class MyActFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, UIPullToRefreshListView.LoadMoreListener {
    /**
     * Set in onCreateView and cleared by the first loadData that actually runs, so each new view
     * loads once.
     */
    private boolean needsLoad;
    /**
     * Tab index from the "id" argument; 0 means the paged activity list, and anything else means
     * the apply list.
     */
    private int category;
    private UIPullToRefreshListView listView;
    private List<RtsCommItem01> items;
    private Activity activity;
    private VenueListAdapter activityAdapter;
    private VenueActAdapter metaAdapter;
    /**
     * Passed to both adapters when they are created; it is never changed here.
     */
    private int displayMode = 1;
    /**
     * One-based page sent to getMyActivityList; refresh resets it and load-more increments it.
     */
    private int page = 1;
    /**
     * Cleared when a page has fewer than 10 items or a null result; refresh on tab 0 sets it true
     * again.
     */
    private boolean hasMore = true;
    /**
     * True from the start of loadActivities until its onFinish or onFailure, so load-more cannot
     * fire a second request meanwhile.
     */
    private boolean loading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected final void loadData() {
        if (!needsLoad || !visible) {
            return;
        }
        needsLoad = false;
        // Both first loads pass false, so the new adapter is created directly from the response.
        if (category == 0) {
            loadActivities(false);
        } else {
            loadApplyList(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_venue_act_film, null);
        initRefreshLayout(view);
        initFailureLayout(view);
        view.findViewById(R.id.back).setVisibility(View.GONE);
        listView = (UIPullToRefreshListView) view.findViewById(R.id.venue_listview);
        listView.setOnRefreshListener(this);
        category = getArguments().getInt("id");
        if (category == 0) {//第一个标签支持加载更多
            listView.setOnLastItemVisibleListener(this);
            listView.setOnLoaderMoreListener(this);
        }
        loadingView = new LoadingDialog(getActivity());
        needsLoad = true;
        // Called here so a tab that is already visible loads at once; otherwise loadData returns
        // early and waits for a later call.
        loadData();
        return view;
    }

    private void loadActivities(final boolean isRefresh) {
        hideFailure();
        loading = true;
        RstMstUserInfo rstUserInfo = MyApplication.getUserInfo();
        String uid = rstUserInfo.getUserId();
        // The page is sent as text together with the user id taken from the application's user
        // info.
        VenueApi.getInstance().getMyActivityList("" + page, uid, new HttpCallback() {
            @Override
            public final void onSuccess(Object response) {
                RtsCommItems result = (RtsCommItems) response;
                if (result == null) {
                    hasMore = false;
                    toggleNoData(true, listView);
                } else {
                    items = result.getData();
                    // For example, a page of 7 items is treated as the last one, so further
                    // load-more calls return without a request.
                    if (items.size() < 10) {
                        hasMore = false;
                    }
                    // A non-null result hides the no-data view even if its list is empty.
                    toggleNoData(false, listView);
                    listView.setVisibility(View.VISIBLE);
                    if (activityAdapter == null) {
                        activityAdapter = new VenueListAdapter(getActivity(), result.getData(), displayMode);
                        listView.setAdapter(metaAdapter);
                        listView.setAdapter(activityAdapter);
                    } else {
                        activityAdapter.updateItems(isRefresh, result.getData());
                    }
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
                loadingView.show();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                loadingView.dismiss();
                listView.onRefreshComplete();
                loading = false;
            }

            // On failure the flag and both indicators are reset here, and the no-data view is
            // shown.
            @Override
            public final void onFailure(int code, String msg, Throwable error) {
                loadingView.dismiss();
                listView.onRefreshComplete();
                listView.finishLoadMore();
                loading = false;
                toggleNoData(true, listView);
            }
        });
    }

    private void loadApplyList(final boolean isRefresh) {
        hideFailure();
        RstMstUserInfo rstUserInfo = MyApplication.getUserInfo();
        // The apply list is requested by the user's name and is not paged.
        String usercarno = rstUserInfo.getName();
        ReadingApi.getInstance().getMyApplyList(usercarno, new HttpCallback() {
            @Override
            public final void onSuccess(Object response) {
                RstAcInfos result = (RstAcInfos) response;

                // A null result, a null meta list and an empty meta list are all handled the same
                // way: the no-data view is shown and the list is hidden.
                if (result == null || result.getMeta() == null || result.getMeta().size() == 0) {
                    toggleNoData(true, listView);
                    listView.setVisibility(View.GONE);
                } else {
                    toggleNoData(false, listView);
                    listView.setVisibility(View.VISIBLE);
                    if (metaAdapter == null) {
                        metaAdapter = new VenueActAdapter(getActivity(), result.getMeta(), displayMode);
                        listView.setAdapter(metaAdapter);
                    } else {
                        metaAdapter.updateItems(isRefresh, result.getMeta());
                    }
                }
            }

            @Override
            public final void onStart() {
                super.onStart();
                loadingView.show();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                loadingView.dismiss();
                listView.onRefreshComplete();
            }

            @Override
            public final void onFailure(int code, String msg, Throwable error) {
                // Shows the failure layout, then reuses onFinish to dismiss the dialog and end the
                // pull refresh.
                showFailure();
                onFinish();
            }
        });

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (category == 0) {
            // A refresh restarts paging from page 1 and re-enables load-more.
            page = 1;
            hasMore = true;
            loadActivities(true);
        } else {
            // The apply list has no paging, so it is just fetched again with isRefresh set.
            loadApplyList(true);
        }
    }

    @Override
    public final void onLastItemVisible() {
        onLoadMore();
    }

    @Override
    public final void onLoadMore() {
        // Stops once the activity list has reported its last page, or while a request is running.
        if (!hasMore || loading) {
            return;
        }
        // The page is incremented before the request, and the response is appended to the adapter.
        page++;
        loadActivities(false);
    }
}
