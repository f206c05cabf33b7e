/*
 * Lists training organizations near the device, starting from a single location fix from the Baidu
 * LocationClient. The first usable fix stores the latitude and longitude and loads page 1 through
 * TrainOrgApi. Pull-to-refresh reloads from page 1. Reaching the last item or the load-more
 * trigger requests the next page. pageIndex, hasMore, loadingMore and refreshing are shared
 * between these triggers and the response callback, so that results are added or replaced
 * correctly and duplicate page requests are avoided. Tapping a row opens the detail screen.
 */
package com.lanlelio.activity.wkxq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.lanlelio.adapter.TrainingOrgAdapter;
import com.lanlelio.imp.model.train.RtsTrainOrg;
import com.lanlelio.imp.model.train.TrainOrgApi;
import com.lanlelio.imp.model.train.TrainingOrganizationEntity;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationQueryListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
	PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
	UIPullToRefreshListView.LoadMoreListener{
	
	private UIPullToRefreshListView listView;
	private TrainingOrgAdapter adapter;
	MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor markerIcon ;
	
	/**
	 * Set from the first location fix; a fix of exactly 0,0 is treated as a failure.
	 */
	double latitude;
	double longitude;

	private LoadingDialog loadingDialog;
	/**
	 * 1-based page number sent with each list request.
	 */
	private int pageIndex = 1;
	
	private boolean hasMore = true;//下拉加载是否可用
	private boolean loadingMore = false;//是否在加载更多
	private boolean refreshing = false;//是否在刷新
	
	private List<TrainingOrganizationEntity> organizations = new ArrayList<TrainingOrganizationEntity>();

	/**
	 * Lets only the first fix received after start be used.
	 */
	boolean locating = true;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.org_query_list_fragment, container, false);
		listView = (UIPullToRefreshListView) view.findViewById(R.id.org_query_listview);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		loadingDialog = new LoadingDialog(getActivity());
		initRefreshLayout(view);
		initFailureLayout(view);
		
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locating = true;
		locationClient = new LocationClient(getActivity());
		Toast.makeText(getActivity(), "正在定位...", Toast.LENGTH_SHORT).show();
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// On the first non-null fix the listener is unregistered and the client is
				// stopped, so later fixes cannot start more loads.
				if (null != location && mapView != null && locating) {
					locating = false;
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
					if(location != null){
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						if(latitude!=0 && longitude!=0){
							loadOrganizations();
						}else{
							Toast.makeText(getActivity(), "定位失败，请重试!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回定位结果包含地址信息
		// Requests coordinates in the bd09ll type.
		option.setCoorType("bd09ll");// 设置坐标类型
		locationClient.setLocOption(option);
		locationClient.start();
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;//显示模式
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the client in case no fix ever arrived to stop it.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	
	final void loadOrganizations(){
		// The API takes longitude before latitude.
		TrainOrgApi.getInstance().loadOrgList(pageIndex,
				longitude,latitude,
				new HttpCallback() {
					@Override
					public void onSuccess(Object result) {
						MstJsonResp resp = (MstJsonResp) result;
						hideFailure();
						RtsTrainOrg data = (RtsTrainOrg) resp.getData();
						// No data at all shows the empty view and stops further paging.
						if(data == null){
							refreshing = false;
							toggleNoData(true, listView);
							hasMore = false;
						}else{
							// Only an empty first page counts as "no data". An empty later page
							// reaches the else branch, adds nothing, and sets hasMore to false
							// because 0 < 30.
							if(pageIndex == 1 && data.getPageData().size()<=0){
								refreshing = false;
								toggleNoData(true, listView);
								hasMore = false;
							}else{
								toggleNoData(false, listView);
								// A page is taken to hold 30 rows: for example, 12 rows means this
								// was the last page.
								if (data.getPageData().size() < 30) {
									hasMore = false;
								}
								// On a refresh, the old rows are cleared only once the new page
								// has arrived, so the list stays filled during the reload.
								if(refreshing){
									refreshing = false;
									organizations.clear();
								}
								organizations.addAll(data.getPageData());
								// The adapter is created once around the same list object; later
								// pages change that list in place and then notify the adapter.
								if(adapter==null){
									adapter = new TrainingOrgAdapter(getActivity(), organizations);
									listView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
							}
						}
					}
					
					@Override
					public void onStart() {
						loadingDialog.show();
						super.onStart();
					}
					
					@Override
					public void onFinish() {
						// loadingMore is released here; refreshing is cleared inside the success
						// branches instead.
						loadingMore = false;
						loadingDialog.dismiss();
						listView.onRefreshComplete();
						super.onFinish();
					}
					
					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {
						// A failure clears both in-progress flags so the next refresh or load-more
						// is not blocked.
						refreshing = false;
						loadingMore = false;
						loadingDialog.dismiss();
						listView.onRefreshComplete();
						showFailure();
					}
		});
	}
	
	
	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retrying runs a full refresh from page 1.
		onRefresh(listView);
	}
	
	@Override
	protected final void loadData() {
		
	}
	
	/************************上拉加载、下拉刷新*********************************************/
	@Override
	public final void onLastItemVisible() {
		// Reaching the last item uses the same path as an explicit load-more.
		onLoadMore();
	}

	@Override
	public final void onLoadMore() {
		// With no more pages the footer is simply closed. Otherwise loadingMore blocks a second
		// request until onFinish or onFailure runs. For example, after page 1 the first trigger
		// requests page 2, and any trigger before the response is ignored.
		if(!hasMore){
			listView.finishLoadMore();
		}else if(!loadingMore){
			pageIndex ++;
			loadingMore = true;
			loadOrganizations();
		}
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// refreshing makes the next successful response replace the list, and hasMore is reset so
		// paging can start again.
		refreshing = true;
		hasMore = true;
		pageIndex = 1;
		loadOrganizations();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), OrganizationDetailActivity.class);
		// Row positions are one ahead of the list indices, so position 1 maps to the first
		// organization.
		intent.putExtra("orgId", ""+organizations.get(position-1).getId());
		startActivity(intent);
	}
	
}
