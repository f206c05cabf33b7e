/*
 * Finds the user's position once with the Baidu location SDK, then loads nearby community stations
 * page by page from NearbyApi into a pull-to-refresh list. onCreateView binds the views and calls
 * loadData, which sets up the map and starts the location client. The first usable location fix
 * stores latitude and longitude and triggers the first station load. pageNo and hasMore control
 * paging: a refresh resets to page 1 and clears the list on success, and a load-more increments
 * the page and appends. A failed load-more puts pageNo back, and onRetry picks up from there. The
 * search field opens a query screen; its result replaces the coordinates, is copied into the
 * hosting CommWorkstationNearActivity, and triggers a refresh.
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
import com.lanlelio.activity.nearby.Adapter.StationListAdapter;
import com.lanlelio.activity.nearby.CommWorkstationNearActivity;
import com.lanlelio.activity.nearby.CommWorkstationNearbyDetail;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstCommunityStation;
import com.lanlelio.imp.model.nearby.RstCommunityStations;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表显示
 */
public class CommworkNearListFragment extends BaseFragment implements  
         View.OnClickListener ,AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>,LoadMoreListener{
	private LocationClient locationClient;
	MapView mapView;
	private BaiduMap baiduMap;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	Activity attachedActivity;
	/**
	 * Lets only the first location callback after loadData start a station load; every later
	 * callback returns early.
	 */
	boolean firstLocate = true;
	double latitude;
	double longitude;
	private UIPullToRefreshListView listView;
	private RstCommunityStations communityStations;
	private StationListAdapter adapter;
	/**
	 * This is the single list the adapter is built on. Loads clear it or add to it in place, and
	 * then call notifyDataSetChanged.
	 */
	private List<RstCommunityStation> stations = new ArrayList<RstCommunityStation>();
	private TextView searchButton;
	private EditText searchInput;
    private TextView positionView;
    /**
     * Becomes false once a page comes back with fewer than 10 rows or with no page data.
     * onLoadMore then stops asking for more.
     */
    private boolean hasMore = true;
    /**
     * The 1-based page number sent to findCommunityStations.
     */
    private int pageNo = 1;

	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for the location client, the loading dialog and toasts. It is set
		// before onCreateView runs, and onCreateView uses it to build loadingView.
		this.attachedActivity = activity;
	}
	/**
	 * Needs mapView to be bound already, since the first step is mapView.getMap(); onCreateView
	 * calls this only after finding the map view.
	 */
	@Override
	protected void loadData() {
		
		//获取地图的控制器类
		baiduMap = mapView.getMap();
		//如果要显示定位的图标，设置为true
		baiduMap.setMyLocationEnabled(true);
		// Re-arms the first-fix gate for the listener registered below.
		firstLocate = true;
		
		locationClient = new LocationClient(attachedActivity);
		locationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				//获取位置的经纬度
				//判断map是否被销毁
				if (bdLocation == null || mapView == null || !firstLocate){
					return;
				}

				// Cleared before the coordinates are checked, so even a failed fix stops later
				// callbacks from loading.
				firstLocate = false;
				
				if (bdLocation!= null){
					latitude = bdLocation.getLatitude();
					longitude = bdLocation.getLongitude();
					// A coordinate of exactly 0 counts as a failed fix: the code shows a toast and
					// sends no request. Because firstLocate is already false, later fixes do not
					// load either.
					if (latitude == 0 || longitude == 0){
						Toast.makeText(attachedActivity, "定位失败，请重试!", Toast.LENGTH_SHORT).show();
					}else{
						// pageNo is still 1 here and the list is empty, so appending gives the
						// first page.
						loadStations(false);
					}
				}
			}
		});
		
		LocationClientOption option = new LocationClientOption();
		//打开gps
		option.setOpenGps(true);
		//设置坐标类型
		option .setAddrType("all");
		// Asks for Baidu bd09ll latitude/longitude, which are the values later sent to
		// findCommunityStations.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
		
		//创建一个定位配置类
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, locationIcon);
		baiduMap.setMyLocationConfigeration(configuration);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		loadingView =  new LoadingDialog(attachedActivity);
		View view =  inflater.inflate(R.layout.library_near_list_fragment_list, container,false);
		
		initRefreshLayout(view);
		initFailureLayout(view);
		mapView = (MapView)view. findViewById(R.id.locaticon_mapView);
		listView = (UIPullToRefreshListView)view.findViewById(R.id.near_listview);
		
		searchButton = (TextView)view. findViewById(R.id.searchBtn);
		searchInput = (EditText)view. findViewById(R.id.searchTxt);
		positionView = (TextView )view.findViewById(R.id.cur_posion);
		
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		
		searchInput.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		loadData();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		// Stops location updates and then destroys the map view before the fragment's view goes
		// away.
		if (locationClient != null){
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}
	
	@Override
	protected void onRetry() {
		super.onRetry();
		// Asks again for the next page after a failed load-more; otherwise reloads page 1 and
		// clears the old rows on success.
		if (pageNo > 1){
			onLoadMore();
		}else{
			loadStations(true);
		}
	}
	
	/**
	 * 加载最近社区站
	 */
	public void loadStations(final boolean reset) {
		// Hides the failure layout from an earlier error before the new request starts.
		hideFailure();
		NearbyApi.getInstance().findCommunityStations(pageNo, latitude, longitude, new HttpCallback(){
			@Override
			public void onStart() {
				loadingView.showLoading();
			}
			@Override
			public void onFinish() {
				loadingView.hideLoading();
				listView.onRefreshComplete();
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object mstHttpResponse) {
				MstJsonResp<RstCommunityStations>result = (MstJsonResp<RstCommunityStations>)mstHttpResponse;
				communityStations = result.getData();
				
				// No data at all switches to the no-data state and leaves the current rows
				// unchanged.
				if (communityStations == null){
					toggleNoData(true,listView);
					return;
				}
				
				// The reset clear runs before the page-data check. A refresh that returns null
				// page data therefore still empties the list and notifies the adapter.
				if (reset){
					stations.clear();
				}
				
				if (communityStations.getPageData() ==null){
					hasMore = false;
					if (adapter != null){
						adapter.notifyDataSetChanged();
					}
					return;
				}
				
				toggleNoData(false, listView);

				// The page size is taken to be 10. For example, 7 rows marks the last page.
				// Exactly 10 rows keeps hasMore true, so the next load-more may come back empty
				// and stop there.
				if (communityStations.getPageData().size()<10){
					hasMore= false;
				}
				stations.addAll(communityStations.getPageData());
				
				// The adapter is created on the first page that has rows, and is bound to the
				// shared stations list.
				if (adapter == null){
					adapter = new StationListAdapter(attachedActivity, stations);
					listView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				
			}
			@Override
			public void onError(int errorNo, String strMsg, Throwable throwable) {
				// Undoes the increment from onLoadMore so a retry asks for the same page. For
				// example, if page 3 fails, pageNo drops to 2, and onRetry (pageNo > 1) calls
				// onLoadMore, which asks for page 3 again. If page 2 fails, pageNo drops to 1, and
				// onRetry reloads page 1 with reset.
				if (!reset && pageNo > 1){
					pageNo--;
				}
				loadingView.hideLoading();
				listView.onRefreshComplete();
				showFailure();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		Intent intent = new Intent(getActivity(),CommWorkstationNearbyDetail.class);

		// List positions are one ahead of stations, so the row at position 1 maps to
		// stations.get(0).
		intent.putExtra("mId",stations.get(position-1).getId());
		intent.putExtra("lat", stations.get(position-1).getLat());
		intent.putExtra("lng", stations.get(position-1).getLng());
		intent.putExtra("distance",stations.get(position-1).getDistance());
		startActivity(intent);
		
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging to page 1. loadStations(true) clears the old rows only once a response
		// with data arrives.
		hasMore = true;
		pageNo = 1;
		loadStations(true);
	}
	

	@Override
	public void onLastItemVisible() {
		// Reaching the last row goes through the same hasMore check as an explicit load-more.
		onLoadMore();
	}
	@Override
	public void onLoadMore() {
		if (hasMore){
			pageNo++;
			loadStations(false);
		}
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
			// A tap on the input field and a tap on the button both open the query screen with
			// request code 0.
			case R.id.searchTxt:
			case R.id.searchBtn:
				Intent intent = new Intent(attachedActivity, EducationDegreeInquireList.class);
				intent.putExtra("title", "社区工作站查询");
				intent.putExtra("hint", "输入地址位置查询");
				startActivityForResult(intent, 0);
				break;
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		
		// A result with no data, for example when the user backs out of the query screen, shows a
		// toast and keeps the current coordinates.
		if(data == null){
			Toast.makeText(attachedActivity, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
			case 0:
				Bundle bundle = data.getExtras();
				String search = bundle.getString("title");
				positionView.setText(search);
				// Bundle.getDouble returns 0.0 when the key is absent.
				latitude = bundle.getDouble("lat");
				longitude = bundle.getDouble("lng");
				
				((CommWorkstationNearActivity)getActivity()).latitude = latitude;
				((CommWorkstationNearActivity)getActivity()).longitude = longitude;
				((CommWorkstationNearActivity)getActivity()).searchKeyword = search;
				// Restarts at page 1 with the new coordinates and clears the old rows.
				this.onRefresh(this.listView);
				break;
			default:
				break;
		}
	}

	
}
