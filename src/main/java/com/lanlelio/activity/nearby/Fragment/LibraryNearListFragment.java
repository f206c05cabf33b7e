/*
 * Lists nearby libraries in a pull-to-refresh list, loaded from NearbyApi 10 rows per page and
 * filtered by the category held in the host activity's searchType. The position comes from a
 * one-shot Baidu location fix started when the view is created, or from an address picked in a
 * search screen and returned through onActivityResult. Either source sets latitude and longitude
 * and reloads from page 1. The page and hasMore fields drive paging: a refresh or category change
 * resets them, reaching the last item advances page, and a failed load-more steps page back.
 * Tapping a row opens that library's detail screen.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanlelio.activity.nearby.Adapter.LibraryListAdapter;
import com.lanlelio.activity.nearby.LibNearbyDetail;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstLibrarys;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LibraryNearListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>, com.lanlelio.view.UIPullToRefreshListView.LoadMoreListener {

	private UIPullToRefreshListView listView;
	private LibraryNearActivity activity;
	private LibraryListAdapter adapter;
	Activity context;
	MapView mapView;
	private LocationClient locationClient;
	/**
	 * Lets only the first location callback after each loadData through.
	 */
	boolean awaitingLocation = true;
	private BaiduMap baiduMap;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	double latitude;
	double longitude;
	private EditText searchInput;
	private TextView searchButton;
	private List<RstLibrary> libraries = new ArrayList<RstLibrary>();
	/**
	 * Parallel arrays: categoryNames[i] is the title for searchType categoryValues[i], and null
	 * stands for all categories.
	 */
	private final String[] categoryNames = { "全部", "自助图书馆", "社区阅读中心", "图书馆", "社区图书馆" };
	private final String[] categoryValues = { null, "2", "1", "3", "4" };
	private String categoryId;
	/**
	 * Becomes false once a page returns fewer than 10 rows or no data; onLoadMore then stops
	 * requesting.
	 */
	private boolean hasMore = true;
	private int page = 1;
	private TextView positionText;

	@Override
	public void onAttach(Activity arg0) {
		super.onAttach(arg0);
		context = arg0;
		activity = (LibraryNearActivity) getActivity();
		// The initial category is whatever the activity holds; onHiddenChanged compares against
		// this copy.
		categoryId = activity.searchType;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads only when the activity's searchType changed while this fragment was hidden. A
		// null value means all categories.
		if (!hidden && !TextUtils.equals(categoryId, activity.searchType)) {
			categoryId = activity.searchType;
			// For example, searchType "1" matches index 2, so that entry's name becomes the title.
			for (int i = 0; i < categoryValues.length; i++) {
				if (TextUtils.equals(categoryId, categoryValues[i])) {
					activity.showTitle(categoryNames[i]);
				}
			}
			onRefresh(listView);
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	protected final void loadData() {
		// Called from onCreateView after mapView is found. The map serves only the my-location
		// display configured at the end.
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		awaitingLocation = true;
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public final void onReceiveLocation(BDLocation location) {
				if (location == null || mapView == null || !awaitingLocation) {
					return;
				}
				awaitingLocation = false;
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// A fix at 0,0 is treated as a failure and loads nothing.
					if (latitude != 0 && longitude != 0) {
						// The list is still empty here, so appending without a reset gives the
						// first page.
						loadLibraries(categoryId, false);
					} else {
						Toast.makeText(context, "定位失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();

		locationMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// context is set in onAttach, which runs before this.
		loadingView = new LoadingDialog(context);
		View view = inflater.inflate(R.layout.library_near_list_fragment_list, container, false);
		initRefreshLayout(view);
		initFailureLayout(view);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		listView = (UIPullToRefreshListView) view.findViewById(R.id.near_listview);
		searchButton = (TextView) view.findViewById(R.id.searchBtn);
		searchInput = (EditText) view.findViewById(R.id.searchTxt);
		positionText = (TextView) view.findViewById(R.id.cur_posion);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		searchInput.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// The list load follows from the location callback started here.
		loadData();
		return view;
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// A retry reloads from page 1 and replaces the rows.
		refresh(categoryId, true);
	}

	@Override
	public void onDestroyView() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/** A chosen category restarts paging from page 1, as a refresh does. */
	public final void refresh(String category, boolean reset) {
		hasMore = true;
		page = 1;
		loadLibraries(category, reset);
	}

	public final void loadLibraries(String category, boolean reset) {
		hideFailure();
		// onLoadMore passes "-1" to keep the current category. Any other value, null included,
		// becomes the category and is written back to the activity, so onHiddenChanged sees no
		// change afterwards.
		if (category != "-1") {
			categoryId = category;
			activity.searchType = categoryId;
		}
		// page, latitude, longitude and categoryId are read at call time, so callers set them
		// before calling.
		NearbyApi.getInstance().findLibraries(page, latitude, longitude, categoryId, new HttpCallback() {

			@Override
			public final void onSuccess(Object obj) {
				RstLibrarys result = (RstLibrarys) ((MstJsonResp) obj).getData();
				// A null result shows the no-data view and ends paging but keeps the rows already
				// listed.
				if (result == null) {
					hasMore = false;
					toggleNoData(true, listView);
				} else {
					toggleNoData(false, listView);
					List<RstLibrary> data = result.getPageData();
					// A short page is the last one; for example, 7 rows on page 3 sets hasMore to
					// false.
					if (data.size() < 10) {
						hasMore = false;
					}
					// A reset replaces the rows; a load-more appends to them.
					if (reset) {
						libraries.clear();
					}
					libraries.addAll(data);
					// The adapter is built once over the same libraries list, so later loads only
					// need notifyDataSetChanged.
					if (adapter == null) {
						adapter = new LibraryListAdapter(context, libraries, 0);
						listView.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public final void onFinish() {
				loadingView.dismiss();
				listView.onRefreshComplete();
			}

			@Override
			public final void onFailure(int errno, String strMsg, Throwable t) {
				// Undoes onLoadMore's increment so the next scroll retries the same page; for
				// example, a failed page 3 sets page back to 2, and the next load-more asks for 3
				// again.
				if (!reset && page > 1) {
					page--;
				}
				loadingView.dismiss();
				listView.onRefreshComplete();
				showFailure();
			}

			@Override
			public final void onStart() {
				loadingView.show();
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(getActivity(), LibNearbyDetail.class);
		// Positions are offset by one: row position 1 maps to libraries entry 0.
		intent.putExtra("mId", libraries.get(arg2 - 1).getId());
		intent.putExtra("lat",libraries.get(arg2 - 1).getLat());
		intent.putExtra("lng", libraries.get(arg2 - 1).getLng());
		startActivity(intent);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> listview) {
		// Same effect as refresh(categoryId, true).
		hasMore = true;
		page = 1;
		loadLibraries(categoryId, true);
	}

	@Override
	public final void onLastItemVisible() {
		onLoadMore();
	}

	@Override
	public final void onLoadMore() {
		if (!hasMore) {
			return;
		} else {
			// The page number is advanced before the request and stepped back by onFailure if it
			// fails.
			page++;
			loadLibraries("-1", false);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
		case R.id.searchTxt:
			// Opens an address search screen whose result arrives in onActivityResult under
			// request code 0.
			Intent intent = new Intent(context, EducationDegreeInquireList.class);
			intent.putExtra("title", "图书馆查询");
			intent.putExtra("hint", "输入地址位置查询");
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result (no address chosen) only shows a failure toast and keeps the current
		// position.
		if (data == null) {
			Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
		case 0:
			Bundle bundle = data.getExtras();
			String name = bundle.getString("title");
			positionText.setText(name);
			// The picked coordinates replace the device fix and are copied, with the address name,
			// to the activity before reloading from page 1.
			latitude = bundle.getDouble("lat");
			longitude = bundle.getDouble("lng");
			LibraryNearActivity libraryActivity = (LibraryNearActivity) getActivity();
			libraryActivity.latitude = latitude;
			libraryActivity.longitude = longitude;
			libraryActivity.searchName = name;
			onRefresh(listView);
			break;

		default:
			break;
		}
	}

}
