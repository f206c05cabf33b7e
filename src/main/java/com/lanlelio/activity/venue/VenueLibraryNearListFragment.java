/*
 * Lists libraries near the user in pages. initView binds the views and calls loadData, which
 * starts a one-shot location fix; the first usable fix calls loadLibraries with those coordinates.
 * Pull-to-refresh resets paging and replaces the list, while reaching the last item requests the
 * next page, guarded by hasMore and isLoading. A search screen returns a place and coordinates,
 * which replace the current ones, are copied into the host VenueLibraryNearActivity and trigger a
 * refresh. Tapping a row opens the detail screen for that library.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lanlelio.activity.nearby.Adapter.LibraryListAdapter;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstLibrarys;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;
import com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VenueLibraryNearListFragment extends BaseFragment
		implements OnClickListener, OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener {

	private UIPullToRefreshListView listView;
	private BaiduMap mBaiduMap;

	private LocationClient mLocClient;

	private MyLocationConfiguration.LocationMode locationMode;
	
	private BitmapDescriptor locationIcon = null;
	
	private LibraryListAdapter adapter;

	MapView mapView;

	Activity hostActivity;
	private VenueLibraryNearActivity nearActivity;
	/**
	 * 是否开始定位
	 */
	boolean isFirstLoc = true;

	/**
	 * 当前地理位置经纬度
	 */
	double Latitude;
	double Longitude;

	private TextView searchBtn;
	private EditText searchTxt;
	private TextView curPosion;
	/**
	 * Called from onCreateView, so the location request in loadData starts again each time the
	 * view is created; the search bar and description blocks are hidden.
	 */
	private void initView(View rootView) {
		loadingView = new LoadingDialog(hostActivity);

		this.mapView = (MapView) rootView.findViewById(R.id.locaticon_mapView);
		rootView.findViewById(R.id.rl_search).setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_txt_desc).setVisibility(View.GONE);
		
		listView = (UIPullToRefreshListView) rootView
				.findViewById(R.id.near_listview);
		 this.searchBtn=(TextView) rootView.findViewById(R.id.searchBtn);
		 this.searchTxt=(EditText) rootView.findViewById(R.id.searchTxt);
		 this.curPosion=(TextView) rootView.findViewById(R.id.cur_posion);
		 
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnLoaderMoreListener(this);
		
		 this.searchTxt.setOnClickListener(this);
		this.searchBtn.setOnClickListener(this);
		this.loadData();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		hostActivity = activity;
		// The cast requires the host to be VenueLibraryNearActivity; onActivityResult writes
		// search results into it.
		nearActivity=(VenueLibraryNearActivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.library_near_list_fragment_list,
				container, false);
		initView(v);
		return v;
	}

	@Override
	protected final void loadData() {

		// 获取地图控件引用
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Resetting the flag lets the new client's first fix be handled; any earlier client is
		// stopped before it is replaced.
		isFirstLoc = true;
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mLocClient = new LocationClient(hostActivity);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only the first fix is used. The flag is cleared and the client stopped, so any
				// later callback returns here.
				if (location == null || mapView == null || isFirstLoc == false) {
					return;
				}
				isFirstLoc = false;
				mLocClient.stop();
				if (location != null) {

					Latitude = location.getLatitude();
					Longitude = location.getLongitude();
					// A latitude or longitude of exactly 0 counts as a failed fix: only a toast is
					// shown and no library request is made.
					if(Latitude!=0&&Longitude!=0){
						loadLibraries(false);
					}else{
						Toast.makeText(hostActivity,"定位失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps选项
		option.setAddrType("all");
		option.setCoorType("bd09ll");// 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();

		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, locationIcon));
	}

	@Override
	public void onDestroyView() {
		// Stops location updates and destroys the map view before the fragment's views are torn
		// down.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.searchTxt:
		// Both the search text field and the button open the same search screen with request code
		// 0, which onActivityResult handles.
		case R.id.searchBtn:
			Intent intent= new Intent(hostActivity,EducationDegreeInquireList.class);
			intent.putExtra("title", "图书馆查询");
			intent.putExtra("hint", "输入地址位置查询");
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	 private int page = 1;
	 private boolean hasMore = true;
	 private boolean isLoading = false;

	private List<RstLibrary> libraries = new ArrayList<RstLibrary>();
	
	 @Override
	 public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		 	// Refresh resets paging to page 1 and passes true, so the success handler clears the
		 	// old list before adding results.
		 	this.hasMore = true;
		 	page = 1;
		 	loadLibraries(true);
	  }
	 @Override
	public void onLastItemVisible() {
		onLoadMore();
	}
	@Override
	public void onLoadMore() {
		// Skips while a page is loading or after a short page. For example, with page 2 loaded,
		// this requests page 3.
		if(hasMore && !isLoading){
			isLoading = true;
			++page;
			loadLibraries(false);
		}
	}
	public void loadLibraries(final boolean isRefresh){
		NearbyApi.getInstance().findLibraries(page, Latitude, Longitude,"3" ,
				new HttpCallback() {

					@Override
					public void onSuccess(Object result) {
						
						RstLibrarys libraryEntity =(RstLibrarys) ((MstJsonResp) result).getData();
						if (libraryEntity == null) {
							hasMore=false;
						} else {
							List<RstLibrary> libs = libraryEntity.getPageData();
							// Fewer than 10 entries, for example 7, is taken as the last page, so
							// hasMore blocks further onLoadMore calls until a refresh.
							if(libs.size()<10){
								hasMore=false;
							}
							if(isRefresh){
								libraries.clear();
							}
							libraries.addAll(libs);
							// The adapter is created once from the libraries list; later pages are
							// added to that list and announced with notifyDataSetChanged.
							if (adapter == null) {
								adapter = new LibraryListAdapter(hostActivity,
										libraries,1);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onStart() {
						loadingView.show();
						super.onStart();
					}

					@Override
					public void onFinish() {
						// Clears isLoading and ends the pull-to-refresh animation once the request
						// completes.
						isLoading = false;
						if (loadingView!=null) {
							loadingView.dismiss();
						}
						
						listView.onRefreshComplete();
						super.onFinish();
					}
					@Override
					public void onFailure(int errnoCode, String message,
							Throwable error) {
						// A failed next-page request undoes its increment. If loading page 3
						// fails, page returns to 2, and the next load-more asks for page 3 again.
						if (!isRefresh && page > 1) {
							page--;
						}
						isLoading = false;
						loadingView.dismiss();
						listView.onRefreshComplete();
					}
				});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getActivity(),VenueLibraryDetialActivity.class);
		// Subtracts one from the row position, so position 1 opens the first entry of libraries.
		// The library goes in the "mLib" extra that VenueLibraryDetialActivity reads.
		intent.putExtra("mLib",libraries.get(position-1));
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When no data comes back, a failure toast is shown and the current coordinates are kept.
		if (data == null) {
			Toast.makeText(hostActivity, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
		case 0:
			Bundle bundle = data.getExtras();
			String place=bundle.getString("title");
			curPosion.setText(place);
			// The chosen coordinates replace the located ones and are mirrored into the host
			// activity; onRefresh then reloads from page 1.
			Latitude=bundle.getDouble("lat");
			Longitude=bundle.getDouble("lng");
			nearActivity = (VenueLibraryNearActivity) getActivity();
			nearActivity.latitude=Latitude;
			nearActivity.longitude=Longitude;
			nearActivity.regionName=place;
			//刷新
			onRefresh(listView);
			break;
		default:
			break;
		}
	}
}
