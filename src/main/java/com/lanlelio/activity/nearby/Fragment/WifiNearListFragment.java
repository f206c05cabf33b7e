/*
 * Shows the device's location on a Baidu map above a paged list of places fetched from
 * NearbyApi.findPlaceMarks for the current coordinates. onCreateView binds the views and calls
 * loadData, which starts the location client, and the first usable fix sets latitude and longitude
 * and loads page 1. Pull-to-refresh restarts at page 1, reaching the list end asks for the next
 * page, and a search result swaps in new coordinates and refreshes. loadPlaces performs every
 * request and shares items, pageIndex and hasMore with these callbacks.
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
import com.lanlelio.activity.nearby.Adapter.PlaceMarkAdapter;
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.activity.nearby.WifiNearbyDetail;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstPlaceMark;
import com.lanlelio.imp.model.nearby.RstPlaceMarks;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WifiNearListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,

		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
		UIPullToRefreshListView.LoadMoreListener {
	/**
	 * Set in onAttach, before onCreateView runs, and used as the context for the location client,
	 * loading dialog, toasts and adapter.
	 */
	Activity activity;
	MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	/**
	 * Kept in a field so onDestroyView can unregister the very listener that loadData registered.
	 */
	private BDLocationListener locationListener;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	/**
	 * Coordinates sent with every page request; written by the first location fix and by a search
	 * result.
	 */
	double latitude, longitude;
	private RstPlaceMarks places;
	private PlaceMarkAdapter adapter;
	private UIPullToRefreshListView listView;
	private TextView searchButton, currentPosition;
	private EditText searchText;
	/**
	 * Cleared by the first fix so later fixes from the running client load nothing more; loadData
	 * sets it back to true.
	 */
	boolean firstLocation = true;

	/**
	 * Rows of every page loaded so far; the adapter is built with this list and notified after
	 * each change, and a refresh clears it only once the new page has arrived.
	 */
	private List<RstPlaceMark> items = new ArrayList<RstPlaceMark>();
	/**
	 * Turns false when a page list is null or shorter than 10 rows; onRefresh sets it back to
	 * true.
	 */
	private boolean hasMore = true;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageIndex = 1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	protected final void loadData() {
		// Needs mapView, so this must run after onCreateView has found the views.
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		firstLocation = true;
		locationClient = new LocationClient(activity);
		locationListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				if (location == null || mapView == null) {
					return;
				}

				// only the first fix triggers a load
				if (firstLocation) {

					firstLocation = false;
					if (location == null) {
						return;
					}
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// A fix with either coordinate exactly 0 counts as a failure; firstLocation is
					// already false, so no later fix loads the list until loadData runs again.
					if (latitude != 0 && longitude != 0) {

						loadPlaces(false);
					} else {
						Toast.makeText(activity, "定位失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		locationClient.registerLocationListener(locationListener);

		// GPS on, full address info requested, and coordinates in Baidu's bd09ll system, sent on
		// to the request unchanged.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
		// 配置定位图层显示方式
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
	}

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// loadingView is a BaseFragment field; it has to exist before the first request, whose
		// onStart shows it.
		loadingView = new LoadingDialog(activity);
		View view = inflater.inflate(R.layout.library_near_list_fragment_list, container, false);
		initRefreshLayout(view);
		initFailureLayout(view);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		listView = (UIPullToRefreshListView) view.findViewById(R.id.near_listview);
		searchButton = (TextView) view.findViewById(R.id.searchBtn);
		searchText = (EditText) view.findViewById(R.id.searchTxt);
		currentPosition = (TextView) view.findViewById(R.id.cur_posion);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoaderMoreListener(this);
		listView.setOnLastItemVisibleListener(this);
		searchText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Location starts only after the map view and list listeners are set, because the first
		// fix loads straight into listView.
		loadData();
		return view;


	}

	@Override
	public void onDestroyView() {
		if (locationClient != null) {
			// The listener is unregistered and the client stopped; the field keeps its reference,
			// and the next loadData replaces it with a new client.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		// Releases the map view together with the fragment's view.
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// Retry loads the next page again after a failed load-more, otherwise it reloads page 1
		// and clears the list on success, without going through onRefresh's reset.
		if (pageIndex > 1) {
			onLoadMore();
		} else {
			loadPlaces(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Requests page pageIndex near latitude/longitude; on success isRefresh decides whether items
	 * is cleared before the page is appended. Example: page 1 returns 10 rows, hasMore stays true
	 * and the next load-more asks for page 2; if that returns 3 rows, hasMore turns false and
	 * items holds 13.
	 */
	public final void loadPlaces(final boolean isRefresh) {

		hideFailure();
		NearbyApi.getInstance().findPlaceMarks( pageIndex, latitude, longitude, new HttpCallback() {
			@Override
			public void onSuccess(Object t) {
				MstJsonResp resp = (MstJsonResp) t;
				places = (RstPlaceMarks) resp.getData();
				// A null response shows the empty view but, unlike a null page list, leaves
				// hasMore as it was.
				if (places == null) {
					toggleNoData(true, listView);
				} else {
					// The empty view is hidden for any non-null response, even one whose page list
					// is null.
					toggleNoData(false, listView);
					if (isRefresh) {
						items.clear();
					}
					if (places.getPageData() == null) {
						hasMore = false;
						// The adapter may still be null if no page has arrived; notifying it shows
						// a list just cleared by a refresh.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					} else {

						// a page shorter than 10 is the last one
						if (places.getPageData().size() < 10) {

							hasMore = false;
						}

						items.addAll(places.getPageData());
						// The adapter is created on the first non-empty page and reused
						// afterwards.
						if (adapter == null) {
							adapter = new PlaceMarkAdapter(activity, items);
							listView.setAdapter(adapter);
						}

						adapter.notifyDataSetChanged();
					}

				}
			}

			@Override
			public void onStart() {
				loadingView.show();
				super.onStart();

			}

			@Override
			public void onFinish() {
				// Stops both the dialog and the pull-to-refresh spinner once a request completes.
				loadingView.dismiss();
				listView.onRefreshComplete();
				super.onFinish();

			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable throwable) {
				loadingView.dismiss();
				listView.onRefreshComplete();
				// A failed load-more rolls pageIndex back so the same page is requested next time;
				// e.g. page 3 fails, pageIndex returns to 2, and retry or the next scroll asks for
				// 3 again.
				if (!isRefresh && pageIndex > 1) {
					pageIndex--;
				}
				showFailure();
			};
		}

		);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), WifiNearbyDetail.class);
		// the list's header row shifts positions by one
		intent.putExtra("mId", items.get(position - 1).getId());
		// The row's getJl value travels to the detail screen under the key "distance", next to its
		// id.
		intent.putExtra("distance", items.get(position - 1).getJl());
		startActivity(intent);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Resetting hasMore and pageIndex before loading lets paging start over even after a short
		// last page.
		hasMore = true;
		pageIndex = 1;
		loadPlaces(true);

	}

	@Override
	public final void onLastItemVisible() {

		onLoadMore();
	}

	@Override
	public final void onLoadMore() {

		// Gated by hasMore only; both the last-item and load-more callbacks end here, and
		// pageIndex is raised before the request, so after page 1 the next call asks for page 2.
		if (hasMore) {

			pageIndex++;
			loadPlaces(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchTxt:
		case R.id.searchBtn:
			// Opens an address search screen with request code 0; its choice comes back through
			// onActivityResult.
			Intent intent = new Intent(activity, EducationDegreeInquireList.class);
			String title = "免费WIFI查询";
			String hint = "输入地址位置查询";
			intent.putExtra("title", title);
			intent.putExtra("hint", hint);
			startActivityForResult(intent, 0);

			break;
		default:
			break;
		}
	}

	@Override

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result carrying data under request code 0 is used whatever resultCode is, while a
		// result with no data only shows a location-failed toast.
		if (data != null) {

			switch (requestCode) {

			case 0:
				Bundle bundle = data.getExtras();
				String address_name = bundle.getString("title");
				currentPosition.setText(address_name);
				latitude = bundle.getDouble("lat");
				longitude = bundle.getDouble("lng");
				((WifiNearActivity) getActivity()).latitude = latitude;
				((WifiNearActivity) getActivity()).longitude = longitude;
				((WifiNearActivity) getActivity()).address = address_name;
				// The host activity, cast to WifiNearActivity, has just received the chosen
				// coordinates and address; the refresh then reloads from page 1 at the new place.
				onRefresh(listView);
			}

		} else {

			Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();

		}
	}
}
