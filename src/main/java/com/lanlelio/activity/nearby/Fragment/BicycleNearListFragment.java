/*
 * Shows a paged, pull-to-refresh list of bicycle parking points near either the device's location
 * or a place picked on a search screen. loadData starts a location client whose first fix stores
 * the coordinates and requests a page. loadBicycles fetches pageIndex for the current latitude and
 * longitude and appends each page to bicycleList, which the adapter shares. Reaching the last item
 * or asking for more bumps pageIndex while hasMore holds; pull-to-refresh resets to page 1 and
 * clears on success. A failed page rolls pageIndex back so a retry asks for it again, and a search
 * result replaces the coordinates, copies them to the host activity and refreshes.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.activity.nearby.Adapter.BicycleListAdapter;
import com.lanlelio.activity.nearby.BicycleNearActivity;
import com.lanlelio.activity.nearby.BicycleNearbyDetail;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstBicycle;
import com.lanlelio.imp.model.nearby.RstBicycles;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车点列表
 */
public class BicycleNearListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        UIPullToRefreshListView.LoadMoreListener {
    /**
     * 列表
     */
    private UIPullToRefreshListView listView;
    /**
     * Last response body. Each successful load reads its page data.
     */
    private RstBicycles bicycles;
    private BicycleListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter. loadBicycles appends each page, clears it
     * first on a refresh, and then notifies the adapter.
     */
    private List<RstBicycle> bicycleList = new ArrayList<RstBicycle>();
    /**
     * Cleared when a page has fewer than 10 rows or no page data. onRefresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * 1-based page number sent with each request. It is incremented before a load-more, rolled
     * back when that load fails, and reset to 1 on refresh.
     */
    private int pageIndex = 1;
    private TextView searchButton;
    private EditText searchInput;
    private TextView currentPlaceView;
    Activity activity;
    /**
     * 地图相关
     */
    MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    private BitmapDescriptor locationIcon;
    /**
     * Lets only the first location callback after loadData act. Each call to loadData sets it true
     * again.
     */
    boolean locateOnce = true;
    /**
     * Coordinates sent with every request. They are set by the first location fix or by a search
     * result.
     */
    double latitude;
    double longitude;

    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        activity = attachedActivity;
    }

    @Override
    protected final void loadData() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Re-arms the one-shot listener and stops any earlier client before replacing it, so
        // repeated calls don't leave two clients running.
        locateOnce = true;
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public final void onReceiveLocation(BDLocation location) {
                // Later callbacks are dropped once the first fix is handled, but the client keeps
                // running until loadData or onDestroyView stops it.
                if (location == null || mapView == null || !locateOnce) {
                    return;
                }
                locateOnce = false;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // A zero in either coordinate counts as a failed fix. For example, latitude
                    // 0.0 with any longitude shows the failure toast and sends no request.
                    if (latitude != 0 && longitude != 0) {
                        // refresh is false here, so any rows already loaded are kept and the
                        // current pageIndex is requested.
                        loadBicycles(false);
                    } else {
                        Toast.makeText(activity, "定位失败，请重试!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        // The fix is requested in bd09ll coordinates, and that same pair is later sent to
        // findBicycles.
        option.setCoorType("bd09ll");// 坐标类型
        locationClient.setLocOption(option);
        locationClient.start();
        // 定位图标
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                locationMode, true, locationIcon));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The dialog must exist before loadData runs, because every request callback shows or
        // dismisses it.
        loadingView = new LoadingDialog(activity);
        View view = inflater.inflate(R.layout.library_near_list_fragment_list,
                container, false);
        initRefreshLayout(view);
        initFailureLayout(view);

        mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
        listView = (UIPullToRefreshListView) view.findViewById(R.id.near_listview);
        searchButton = (TextView)view.findViewById(R.id.searchBtn);
        searchInput = (EditText)view.findViewById(R.id.searchTxt);
        currentPlaceView = (TextView)view.findViewById(R.id.cur_posion);
        
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoaderMoreListener(this);
        listView.setOnLastItemVisibleListener(this);
        
        searchInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Runs last because loadData and its callbacks need mapView and listView already bound.
        loadData();
        return view;
    }

    @Override
    protected final void onRetry() {
        super.onRetry();
        // Retry asks again for the next page after a failed load-more; otherwise it reloads page 1
        // and clears the list on success.
        if (pageIndex > 1) {
            onLoadMore();
        } else {
            loadBicycles(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops location updates before the map view is destroyed, so no further fix can start a
        // load once the view is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * 加载停车点
     * 
     * @param refresh 是否清空已加载的数据
     */
    public final void loadBicycles(final boolean refresh) {
        // The failure layout is hidden at the start of each request, and onFailure shows it again.
        hideFailure();
        NearbyApi.getInstance().findBicycles(pageIndex, latitude, longitude,
                new HttpCallback() {
                    @Override
                    public final void onSuccess(Object obj) {
                        MstJsonResp resp = (MstJsonResp) obj;
                        bicycles = (RstBicycles) resp.getData();
                        // A null data body shows the no-data state and leaves the list, pageIndex
                        // and hasMore untouched.
                        if (bicycles == null) {
                            toggleNoData(true, listView);
                        } else {
                            toggleNoData(false, listView);
                            // Clearing happens only after a successful response, so a failed
                            // refresh keeps the old rows on screen.
                            if (refresh) {
                                bicycleList.clear();
                            }
                            // A null page ends paging and returns after notifying any existing adapter.
                            if (bicycles.getPageData() == null) {
                                hasMore = false;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // A page shorter than 10 rows ends paging. With 7 rows hasMore is
                            // cleared, while exactly 10 keeps it true, so the next scroll requests
                            // another page.
                            if (bicycles.getPageData().size() < 10) {
                                hasMore = false;
                            }
                            bicycleList.addAll(bicycles.getPageData());
                            // The adapter is created once, on the first page that has data, and
                            // keeps reading bicycleList after that.
                            if (adapter == null) {
                                adapter = new BicycleListAdapter(activity, bicycleList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void onStart() {
                        loadingView.show();
                        super.onStart();
                    }

                    @Override
                    public final void onFinish() {
                        loadingView.dismiss();
                        // Ends the pull-to-refresh indicator whether the load came from a pull, a
                        // load-more or the first location fix.
                        listView.onRefreshComplete();
                        super.onFinish();
                    }

                    @Override
                    public final void onFailure(int code, String tips, Throwable t) {
                        // A failed load-more undoes its increment. If page 3 fails, pageIndex goes
                        // back to 2, and onRetry, seeing 2 > 1, calls onLoadMore, which asks for
                        // page 3 again. A failed refresh leaves pageIndex at 1.
                        if (!refresh && pageIndex > 1) {
                            pageIndex--;
                        }
                        loadingView.dismiss();
                        listView.onRefreshComplete();
                        showFailure();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), BicycleNearbyDetail.class);
        // List positions are one ahead of bicycleList indices, so position 1 opens the detail of
        // the first bicycle, passing its id as the "mId" extra.
        intent.putExtra("mId", bicycleList.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset before the request, while the rows are cleared only once page 1
        // succeeds.
        hasMore = true;
        pageIndex = 1;
        loadBicycles(true);
    }

    @Override
    public final void onLastItemVisible() {
        onLoadMore();
    }

    @Override
    public final void onLoadMore() {
        // While hasMore is false the call does nothing, so scrolling past the last page sends no
        // request.
        if (hasMore) {
            pageIndex++;
            loadBicycles(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        // Tapping either the search field or the button opens the shared inquiry screen with
        // request code 0 and a bicycle-specific title and hint.
        case R.id.searchTxt:
        case R.id.searchBtn://搜索关键字
            Intent it = new Intent(activity,EducationDegreeInquireList.class);
            it.putExtra("title", "公共自行车查询");
            it.putExtra("hint", "输入地址位置查询");
            startActivityForResult(it, 0);
            break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as when the search screen is left without a choice, shows a toast
        // and keeps the current coordinates.
        if (data == null) {
            Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        switch(requestCode){
        case 0:
            // Expects title, lat and lng extras. Bundle.getDouble returns 0.0 for a missing key,
            // so absent coordinates become 0.0.
            Bundle bundle = data.getExtras();
            String address = bundle.getString("title");
            currentPlaceView.setText(address);
            latitude = bundle.getDouble("lat");
            longitude = bundle.getDouble("lng");
            // Copies the chosen place to the host activity. The map fragment's onResume reads
            // these fields and reloads when they differ from the pair it last used.
            BicycleNearActivity bicycleAct = (BicycleNearActivity) getActivity();
            bicycleAct.latitude = latitude;
            bicycleAct.longitude = longitude;
            bicycleAct.searchKeyword = address;
            // Reloads page 1 for the new coordinates and clears the old rows once that request
            // succeeds.
            onRefresh(listView);
            break;
        }
    }
}
