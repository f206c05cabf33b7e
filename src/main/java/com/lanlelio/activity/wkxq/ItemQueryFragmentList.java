/*
 * A pull-to-refresh list of training items, fetched page by page from the server's
 * training/doFindProList.do endpoint. onCreateView reads the "news_titleId" argument into dataType
 * through loadData. Every onResume, pull-down or retry calls resetAndLoad, which goes back to page
 * 1 and marks the next reply as a refresh that replaces the list. Reaching the last row or loading
 * more asks for the next page while hasMore holds. requestData posts the token, page, dataType and
 * a page size of 10. Its callback appends each page to items, builds the adapter on the first
 * data, and shows the no-data or failure layouts.
 */
package com.lanlelio.activity.wkxq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.train.ItemTrainingEntity;
import com.lanlelio.imp.model.train.RtsTrainItem;
import com.lanlelio.imp.model.train.TrainItemApi;
import com.lanlelio.imp.model.train.TrainItemCallback;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemQueryFragmentList extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.OnLoaderMoreListener2, PullToRefreshBase.OnLastItemVisibleListener {

    // 列表控件
    private UIPullToRefreshListView listView;
    /**
     * The adapter is built over this same list, so clearing or adding here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ItemTrainingEntity> items = new ArrayList<ItemTrainingEntity>();// 分页数据实体集合
    private Activity activity;
    // 分页当前页
    private int pageNo = 1;
    // 是否有下一页标识符
    private boolean hasMore = true;
    // 是否刷新标识符
    private boolean refreshing = false;
    private TrainingListAdapter adapter;
    /**
     * Set in onCreateView so that loadData reads the arguments only once, and only while visible
     * is true.
     */
    private boolean argsPending;

    private String dataType;
    @Override
    protected final void loadData() {

        // Until this runs with visible set, dataType stays null and is sent as such in requests.
        if(argsPending && visible){
            argsPending = false; // 参数已经加载过一次
            dataType = getArguments().getString("news_titleId");

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so coming back to the fragment replaces the whole
        // list.
        resetAndLoad();
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        resetAndLoad();
    }

    private void requestData() {
        TrainItemApi api = TrainItemApi.getInstance();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingView.dismiss();
                listView.onRefreshComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingView.show();
            }

            @Override
            public void onSuccess(Object object) {
                // The reply is cast to MstJsonResp, whose data must be an RtsTrainItem.
                RtsTrainItem courseDataList = (RtsTrainItem) ((MstJsonResp) object).getData();
                if(courseDataList!=null){
                    toggleNoData(false,listView);
                    List<ItemTrainingEntity> pageData = courseDataList.getPageData();

                    // A page with fewer than 10 entries counts as the last. Paging stays off until
                    // resetAndLoad sets hasMore again.
                    if(courseDataList.getPageData().size()<10){
                        hasMore = false;
                    }
                    if (refreshing) {
                        //刷新
                        refreshing = false;
                        items.clear();
                    }
                    items.addAll(pageData);
                    // The adapter is created once, on the first data; later pages and refreshes
                    // only notify it.
                    if(adapter == null){
                        adapter = new TrainingListAdapter(activity, items);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // A reply with no data shows the no-data layout and stops further paging.
                    toggleNoData(true, listView);
                    hasMore = false;
                }
            }


            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                listView.onRefreshComplete();
                loadingView.dismiss();
                // The failure layout's retry goes through onRetry, which starts again from page 1;
                // a failed later page is asked for again by the next load-more.
                if (pageNo > 1) pageNo--;
                showFailure();
            }

        };
        String url = ServerConfig.BASE_URL + "training/doFindProList.do?";
        HashMap<String, Object> params = new HashMap<>();
        if (MyApplication.getUserInfo() != null) {
            params.put("token", MyApplication.getUserInfo().getToken());
        }
        // Sends the current pageNo; for example, after two load-mores following a reset, it asks
        // for page 3.
        params.put("page", pageNo);
        params.put("isShow", 1);
        params.put("dataType", dataType);
        // TextUtils.isEmpty("10") is false for this literal, so rows is always "10". This matches
        // the size below 10 that onSuccess treats as the last page.
        if (TextUtils.isEmpty("10")) {
            params.put("rows", 30);
        } else {
            params.put("rows", "10");
        }
        api.httpClient.post(url, params, new TrainItemCallback(api, callback));
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // The loading dialog is created here, before any request that onResume starts can call
        // show on it.
        loadingView = new LoadingDialog(activity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_queey_fragment, container, false);
        initFailureLayout(view);
        initRefreshLayout(view);
        listView = (UIPullToRefreshListView) view.findViewById(R.id.item_query_fra_listview);
        // Marks the arguments as unread, then calls loadData at once so dataType is set before the
        // first request from onResume.
        argsPending = true;
        loadData();

        listView.setOnRefreshListener(this);
        listView.setOnLoaderMoreListener(this);
        listView.setOnLastItemVisibleListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /*
     * LastItemVisible: load the next page
     */
    @Override
    public void onLastItemVisible() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Both onLastItemVisible and the load-more listener come here. Example: if page 2 fails,
        // onFailure brings pageNo back to 1, and the next call asks for page 2 again.
        if (hasMore) {
            pageNo++;
            requestData();
        }
    }

    /**
     * OnRefreshListener
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        resetAndLoad();
    }

    private void resetAndLoad() {
        // The flags are set before requestData so that the reply's handler sees refreshing and
        // clears the old items.
        refreshing = true;
        pageNo = 1;
        hasMore = true;
        requestData();
    }

}
