/*
 * Lists the activities the volunteer leads, filtered by the "leader_type" argument, in a
 * pull-to-refresh list with load-more. onAttach sets up paging state and starts the first load.
 * onRefresh and onRetry reload page one, and onLoadMore moves curPage forward. loadData's callback
 * replaces or appends rows in adapter.activities and decides when the last page has been reached.
 * A row's action opens a cancel form, and that form's result triggers a cancel request that
 * removes the stored row on success. cancelActId and cancelPosition carry the chosen row from
 * onActionClick to onActivityResult.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.adapter.ActivityAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.PageInfo;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.CancelApprovalRequest;
import com.lanlelio.imp.model.vol.LeaderListRequest;
import com.lanlelio.imp.model.vol.RstActivitie;
import com.lanlelio.imp.model.vol.RstActivities;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolTabFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ActivityAdapter.OnActionListener,
        UIPullToRefreshListView.LoadMoreListener {
    private UIPullToRefreshListView listView;
    private PageInfo pageInfo;
    ActivityAdapter adapter;
    private int curPage = 1;

    /**
     * Sent as the "status" parameter and parsed with Integer.valueOf in onItemClick, so it must
     * hold a numeric string.
     */
    private String leaderType = "";
    LoadingDialog loadingDialog;
    Activity attachedActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pageInfo = new PageInfo();
        loadingDialog = new LoadingDialog(activity);
        leaderType = getArguments().getString("leader_type");
        loadData(false);
        this.attachedActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.vol_team_leader_tab_fragment,
                container, false);
        initFailureLayout(view);
        initRefreshLayout(view);
        listView = (UIPullToRefreshListView) view
                .findViewById(R.id.vol_team_leader_tab_list);

        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLoaderMoreListener(this);
        // Rows live in adapter.activities, which loadData's callback edits in place. Setting
        // adapter.listener routes row actions back to onActionClick.
        if (adapter == null) {
            adapter = new ActivityAdapter(attachedActivity,
                    new ArrayList<RstActivitie>(), loadingDialog, leaderType);
            listView.setAdapter(adapter);
            adapter.listener = this;
        }
        return view;
    }


    @Override
    protected final void onRetry() {
        super.onRetry();
        // Resets paging completely by replacing pageInfo, then reloads as a refresh so the old
        // rows are cleared.
        curPage = 1;
        pageInfo = new PageInfo();
        loadData(true);
    }

    /**
     * refresh true clears adapter.activities before adding the page, and false appends to it. The
     * start index comes from pageInfo, so curPage must be stored there before the call.
     */
    private void loadData(final boolean refresh) {
        String indexId = String.valueOf(pageInfo.getIndexId());
        VolActivityService service = VolActivityService.getInstance();
        FragmentActivity activity = getActivity();
        HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        MstJsonResp resp = (MstJsonResp) t;
                        hideFailure();
                        RstActivities activities = (RstActivities) resp.getData();
                        // This runs for every page, so an empty load-more page also marks the last
                        // page; the no-data state is shown only when no rows are left to display.
                        if (activities != null
                                && activities.getPageData().size() > 0) {
                            toggleNoData(false, listView);
                        } else {
                            pageInfo.setLastPage(true);
                            toggleNoData(refresh || adapter == null
                                    || adapter.activities.isEmpty(), listView);
                        }
                        if (activities == null) {
                            return;
                        }
                        List<RstActivitie> pageActivities = activities.getPageData();
                        // A short page means no more rows. For example, if getPageSize returns 10
                        // and 4 rows arrive, lastPage is set and onLoadMore stops sending
                        // requests.
                        if (pageActivities.size() < pageInfo.getPageSize()) {
                            pageInfo.setLastPage(true);
                        }
                        // The server's total row count is stored on every successful page,
                        // including a refresh.
                        pageInfo.setNumCount((int) activities.getMaxRowCount());
                        if (refresh) {
                            adapter.activities.clear();
                            adapter.activities.addAll(0, pageActivities);
                        } else {
                            adapter.activities.addAll(pageActivities);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errNo, String strMsg, Throwable e) {
                        // Only a load-more moved curPage forward, so only a load-more is stepped
                        // back, letting the same page be requested again. showFailure is called in
                        // both cases.
                        if (!refresh) {
                            curPage--;
                            pageInfo.setCurPage(curPage);
                        }
                        showFailure();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                        listView.onRefreshComplete();
                        listView.finishLoadMore();
                    }
                };
        String url = ServerConfig.BASE_URL + "ajaxFindMyLeaderActivity.do?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", leaderType);
        params.put("startIndex", indexId);
        params.put("rows", 10);
        params.put("accessToken", UserManager.getInstance().getVolAccessToken());
        service.httpClient.request(url, params, new LeaderListRequest(service, activity, callback));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected void loadData() {
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        curPage = 1;
        pageInfo.setCurPage(curPage);
        pageInfo.setLastPage(false);
        loadData(true);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(attachedActivity, VolActivitiesDetailActivity1.class);
        intent.putExtra("joined", true);
        Bundle bundle = new Bundle();
        // One is subtracted from position before indexing adapter.activities, treating the list as
        // holding one row ahead of the adapter's items.
        RstActivitie activitie = adapter.activities.get(position - 1);
        // The row's type and the "status" extra both come from leaderType, and isLeader is sent
        // alongside them to the details screen.
        activitie.setType(Integer.valueOf(leaderType));
        bundle.putSerializable("selectAct", activitie);
        bundle.putBoolean("isLeader", true);
        bundle.putString("status", leaderType);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Does nothing, so loading more pages depends only on onLoadMore.
     */
    @Override
    public void onLastItemVisible() {
    }

    private String cancelActId;
    int cancelPosition;

    @Override
    public void onActionClick(String actId, int position) {
        // Both values are kept until the cancel form returns, because onActivityResult receives
        // only the form's reason text.
        cancelActId = actId;
        cancelPosition = position;
        Intent intent = new Intent(attachedActivity,
                VolActivitieCancelActivity.class);
        startActivityForResult(intent, 13);
    }

    /**
     * 取消活动回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Proceeds only for request code 13 with result code 1 and a result intent; any other
        // outcome leaves the row untouched.
        if (requestCode == 13 && resultCode == 1 && data != null) {
            String refuseInfo = data.getStringExtra("refuseInfo");
            VolActivityService service = VolActivityService.getInstance();
            HttpCallback callback = new HttpCallback() {
                @Override
                public final void onSuccess(Object t) {
                    Toast.makeText(attachedActivity, "取消成功", Toast.LENGTH_SHORT).show();
                    // Removes the row at the position saved in onActionClick instead of reloading,
                    // so that position must still point to the same row in adapter.activities.
                    adapter.activities.remove(cancelPosition);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public final void onStart() {
                    loadingDialog.show();
                }

                @Override
                public final void onFinish() {
                    loadingDialog.dismiss();
                }
            };
            String url = ServerConfig.BASE_URL + "cancleActivityApproval.do?";
            HashMap<String, Object> params = new HashMap<>();
            params.put("actId", cancelActId);
            params.put("actdescrib", refuseInfo);
            params.put("accessToken", UserManager.getInstance().getVolAccessToken());
            service.httpClient.request(url, params, new CancelApprovalRequest(service, callback));
        }
    }

    @Override
    public void onLoadMore() {
        // Once lastPage is set, only the footer is closed and no request is sent.
        if (!pageInfo.isLastPage()) {
            curPage++;
            pageInfo.setCurPage(curPage);
            loadData(false);
        } else {
            listView.finishLoadMore();
        }

    }
}
