/*
 * Shows a paged list of buildings that match a degree-occupancy search whose community name,
 * building and number arrive as intent extras. loadPage sends the current page number and the
 * three search values to EducationRequests.rtsBuilding, and its callback appends the returned page
 * to degreeItems, which ResultAdapter reads directly. Pull-to-refresh resets to page 1 and
 * replaces the list. Reaching the last item or asking for more advances the page. The fields page,
 * flag, refreshFlag and loading are shared between these handlers and the callback, and together
 * decide whether another request may start and whether a response appends to or replaces the list.
 */
package com.lanlelio.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RtsBuilding;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EducationDegreeResultList extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.OnLoaderMoreListener {
    private UIBackView backView;
    private UIPullToRefreshListView listView;
    private LinearLayout noDataLayout;
    private ResultAdapter adapter;
    /**
     * Every page received so far, in arrival order; the adapter reads this list directly, so a
     * change only shows after notifyDataSetChanged.
     */
    private List<String> degreeItems = new ArrayList<String>();
    private String communityName;
    private String communityBuilding;
    private String commNumber;
    /**
     * The most recent page as returned by the server; its items are then copied into degreeItems.
     */
    private List<String> pageData;
    /**
     * One-based page number sent with each request; onLoadMore increments it and onRefresh sets it
     * back to 1.
     */
    private int page = 1;
    /**
     * True while more pages may exist; a null response or a page shorter than 30 items sets it
     * false, which stops onLoadMore.
     */
    private boolean flag = true;
    /**
     * Set by onRefresh so that the next successful response clears degreeItems before adding its
     * page.
     */
    private boolean refreshFlag = false;
    /**
     * Stops onLoadMore from starting a second request; it is cleared when a request finishes or
     * fails.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_degree_result_list);
        backView = (UIBackView) findViewById(R.id.back);
        listView = (UIPullToRefreshListView) findViewById(R.id.lv_menus);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        initFailureLayout();
        backView.setTitleText("学位占用查询");
        backView.setAddActivty(this);
        communityName = getIntent().getStringExtra("communityName");
        communityBuilding = getIntent().getStringExtra("communityBuilding");
        commNumber = getIntent().getStringExtra("commNumber");
        // The first page is requested only when at least one of the three search values is
        // non-empty; otherwise the screen stays empty.
        if(!TextUtils.isEmpty(communityName) || !TextUtils.isEmpty(communityBuilding) || !TextUtils.isEmpty(commNumber)){
            loadPage();
        }
        listView.setOnRefreshListener(this);
        listView.setOnLoaderMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retries with the current value of page, so a failed load-more asks for the same page
        // again.
        loadPage();
    }

    private void loadPage() {
        initRefreshLayout();
        EducationRequests.getInstance().rtsBuilding(page + "", communityName, communityBuilding,
                commNumber, new HttpCallback() {
                    @Override
                    public final void onSuccess(Object t) {
                        MstJsonResp<RtsBuilding> resp = (MstJsonResp<RtsBuilding>) t;
                        RtsBuilding builds = resp.getData();
                        if(builds == null){
                            noDataLayout.setVisibility(LinearLayout.VISIBLE);
                            listView.setVisibility(LinearLayout.GONE);
                            flag = false;
                        }else{
                            pageData = builds.getPageData();
                            // The no-data view appears only when this page is empty and nothing
                            // has been collected yet; an empty later page keeps the existing rows
                            // visible.
                            if(pageData.size() == 0 && degreeItems.isEmpty()){
                                noDataLayout.setVisibility(LinearLayout.VISIBLE);
                                listView.setVisibility(LinearLayout.GONE);
                            }else{
                                noDataLayout.setVisibility(LinearLayout.GONE);
                                listView.setVisibility(LinearLayout.VISIBLE);
                            }

                            // The page size is taken to be 30. A page of 30 items leaves flag true
                            // and allows another request, while a page of 12 ends paging.
                            if (builds.getPageData().size() < 30) {
                                flag = false;
                            }

                            if (refreshFlag) {
                                refreshFlag = false;
                                degreeItems.clear();

                            }
                            degreeItems.addAll(pageData);
                            // The adapter is created on the first successful response, so the list
                            // has no adapter until data arrives.
                            if (adapter == null) {
                                adapter = new ResultAdapter();
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public final void onRequestStart() {
                        super.onRequestStart();
                        loadingView.showLoading();
                    }

                    @Override
                    public final void onRequestFinish() {
                        super.onRequestFinish();
                        // Clearing loading here and in onError lets the next load-more go ahead
                        // whether or not the request succeeded.
                        loading = false;
                        loadingView.hideLoading();
                        listView.onRefreshComplete();
                    }

                    @Override
                    public final void onError(int statusCode, String content, Throwable t) {
                        loading = false;
                        listView.onRefreshComplete();
                        loadingView.hideLoading();
                        showFailure();
                    }
                });
    }

    class ResultAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return degreeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return degreeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the row position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled row and its ViewHolder from the tag, so each row is inflated and
            // searched for its TextView only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View
                        .inflate(getApplicationContext(), R.layout.item_bszn_img, null);
                holder.textView = (TextView)convertView.findViewById(R.id.cont);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(degreeItems.get(position));
            return convertView;
        }

    }

    /**
     * Holds the row's TextView so that getView can skip findViewById when a row is reused.
     */
    final class ViewHolder{
        TextView textView;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EducationDegreeDetailList.class);
        // list positions are offset by one header row
        intent.putExtra("build", degreeItems.get(position -1));
        startActivity(intent);

    }


    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshFlag = true;
        page = 1;
        flag = true;
        loadPage();
        // The list is emptied as soon as the request starts, so old rows disappear while it runs;
        // the response clears it again through refreshFlag.
        degreeItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadMore() {
        // Example: with flag true, loading false and page 1, this sets loading, moves to page 2
        // and requests it. Further calls are ignored until that request finishes.
        if (flag && !loading) {
            loading = true;
            page++;
            loadPage();
        }
    }

    @Override
    public final void onLastItemVisible() {
        // Scrolling to the end goes through the same guard as an explicit load-more, so the two
        // cannot start overlapping requests.
        onLoadMore();
    }
}
