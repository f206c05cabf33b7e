/*
 * Shows community workstations near a position on a Baidu map, with a swipeable ViewPager of
 * station cards kept in step with the map markers. The position comes from the host activity when
 * both of its coordinates are nonzero. Otherwise it comes from a one-shot device location fix
 * started when the view is created. Either way, loadNearbyStations fetches the first page of
 * stations and rebuilds both the markers and the pages. Marker index i, station index i and page i
 * refer to the same station, so swiping a page focuses its marker, and tapping a marker or its tip
 * selects its page.
 */
package com.lanlelio.activity.nearby.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.nearby.Adapter.CommStationPageAdapter;
import com.lanlelio.activity.nearby.CommWorkstationNearActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstCommunityStation;
import com.lanlelio.imp.model.nearby.RstCommunityStations;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class CommworkNearMapFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, MarkerOverlayManager.MarkerEventListener {

	private CommStationPageAdapter pageAdapter;
	ViewPager pager;
	/**
	 * True until the first usable location callback; while true the locate button starts a new
	 * fix, afterwards it only recentres the map on selfMarker.
	 */
	private boolean firstFix = true;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerManager;
	private ZoomControlView zoomControl;
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	private MarkerInfo selfMarker;
	private Button locateButton;
	private ImageView tipsImage;
	private CommWorkstationNearActivity activity;
	private LinearLayout container;
	private boolean mapReady;
	/**
	 * Throughout this class, 0 for both coordinates means no position is known yet.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private List<RstCommunityStation> stations = new ArrayList<RstCommunityStation>();
	/**
	 * Each entry's position is set to its index, which is also the index of its station and of its
	 * pager page.
	 */
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	int pageLimit = 0;

	@Override
	public void onAttach(Activity arg0) {
		super.onAttach(arg0);
		// The host must be a CommWorkstationNearActivity. Its coordinates are copied only when
		// both are nonzero, and the location callback then keeps them instead of the device fix.
		activity = (CommWorkstationNearActivity) getActivity();
		if (activity.latitude != 0 && activity.longitude != 0) {
			latitude = activity.latitude;
			longitude = activity.longitude;
		}
	}

	@Override
	public void onResume() {
		// Reloads only when the activity holds a position that differs from the one last used, for
		// example an address picked elsewhere while this fragment was paused.
		if (activity.latitude != 0 && activity.longitude != 0) {
			if (latitude != activity.latitude || longitude != activity.longitude) {
				latitude = activity.latitude;
				longitude = activity.longitude;
				loadNearbyStations();
			}
		}

		super.onResume();
	}

	@Override
	protected final void loadData() {
		if (!mapReady || visible) {
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// loadingView is shown and dismissed by the HTTP callbacks in loadNearbyStations, so it
		// must exist before startLocating can trigger a fetch.
		loadingView = new LoadingDialog(getActivity());
		View view = inflater.inflate(R.layout.medic_hospital_inquire, container, false);
		locateButton = (Button) view.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) view.findViewById(R.id.pager);
		zoomControl = (ZoomControlView) view.findViewById(R.id.locus_zoomview);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		markerManager = new MarkerOverlayManager(mapView, getActivity());
		markerManager.bindZoomControl(zoomControl);
		this.container = (LinearLayout) view.findViewById(R.id.container);
		tipsImage = (ImageView) view.findViewById(R.id.iv_showtips);
		tipsImage.setVisibility(View.GONE);
		pager.setOnPageChangeListener(this);
		locateButton.setOnClickListener(this);

		// firstFix is still true on the first creation, so this starts a real location request
		// rather than recentring.
		startLocating();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops location updates and releases the map together with the view, so no callback
		// arrives for a destroyed view.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	private void startLocating() {
		if (firstFix) {
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(new NearbyLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {

					// Only the first fix is used: later or late callbacks, and callbacks after the
					// view is gone, are ignored.
					if (location == null || mapView == null || !firstFix) {
						return;
					}
					firstFix = false;
					locationClient.stop();
					// The device fix fills in the position only when none came from the activity;
					// its address is then handed back as the activity's searchKeyword.
					if (latitude == 0 && longitude == 0) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						activity.searchKeyword = location.getAddrStr();
					}
					selfMarker = new MarkerInfo();
					// With no position from either source, no marker is shown and no stations are
					// requested.
					if (latitude == 0 && longitude == 0) {
						return;
					} else {
						selfMarker = new MarkerInfo();
						selfMarker.setLat(latitude);
						selfMarker.setLng(longitude);
						markerManager.showCurrentLocation(selfMarker);
						markerManager.redrawMarkers();
						loadNearbyStations();
					}

				}
			});

			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setAddrType("all");
			// bd09ll asks for coordinates in Baidu's own latitude/longitude system, matching the
			// map. Address type "all" makes getAddrStr available in the callback.
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();

			locationMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
		} else {

			// After the first fix, pressing the locate button only moves the map back to the
			// stored position.
			markerManager.focusMarker(selfMarker);

		}
	}

	/**
	 * 获取附近的小区工作站
	 */
	public final void loadNearbyStations() {
		NearbyApi.getInstance().findCommunityStations(1, latitude, longitude, new HttpCallback() {

			@Override
			public final void onSuccess(Object obj) {

				// The response data is expected to be RstCommunityStations; a null result leaves
				// the map and pages unchanged.
				RstCommunityStations result = (RstCommunityStations) ((MstJsonResp) obj).getData();
				RstCommunityStation station;
				if (result != null) {
					if (stations != null) {
						stations.clear();
					}
					// The list is replaced by the page data; the clear above empties the previous
					// list object first.
					stations = result.getPageData();
					if (stations != null && stations.size() > 0) {
						pager.setVisibility(View.VISIBLE);
						// The self-location marker is added back after clearing, so it survives
						// every rebuild.
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(selfMarker);
						markers.clear();
						for (int i = 0; i < stations.size(); i++) {
							station = stations.get(i);
							MarkerInfo marker = new MarkerInfo();
							marker.setLat(station.getLat());
							marker.setLng(station.getLng());
							marker.setTitle(station.getName());
							marker.setPoistion(i);
							markers.add(marker);
						}

						// The manager reads this list and notifies this fragment on marker events,
						// which ties the marker taps to onMarkerSelected and onTipClicked.
						markerManager.markers = markers;
						markerManager.listener = CommworkNearMapFragment.this;
						markerManager.redrawMarkers();

						pageAdapter = new CommStationPageAdapter(activity, stations);
						pager.setAdapter(pageAdapter);
						// pageLimit is 0 here, and ViewPager raises values below 1 to its default
						// of 1.
						pager.setOffscreenPageLimit(pageLimit);
						pager.setPageMargin(5);

						// Centres the map on the first station, which is the page the pager shows
						// after a new adapter is set.
						MarkerInfo marker = new MarkerInfo();
						if (stations.size() > 0) {
							marker.setLat(stations.get(0).getLat());
							marker.setLng(stations.get(0).getLng());
							marker.setTitle(stations.get(0).getName());
							markerManager.focusMarker(marker);
						}

						// Touches on the surrounding container are forwarded to the pager, so
						// swipes beside the cards still change pages.
						container.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return pager.dispatchTouchEvent(event);
							}
						});
					} else {
						// An empty or missing page hides the pager and leaves only the
						// self-location marker.
						Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
						pager.setVisibility(View.GONE);
						markers.clear();
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(selfMarker);
						markerManager.redrawMarkers();
					}
				}

			}

			@Override
			public final void onFinish() {
				// Both onFinish and onFailure dismiss the dialog opened in onStart.
				loadingView.dismiss();
			}

			@Override
			public final void onFailure(int errno, String strMsg, Throwable t) {
				loadingView.dismiss();
			}

			@Override
			public final void onStart() {
				loadingView.show();
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loc_me_btn:
			startLocating();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		MarkerInfo marker;
		// With pageLimit at its initial 0, this guard never stops page-to-marker focusing.
		if (pageLimit > 2) {
			return;
		}
		// Guards against a page index with no matching marker.
		if (i >= markers.size()) {
			return;
		} else {
			marker = markers.get(i);
			markerManager.focusMarker(marker);
			return;
		}
	}

	@Override
	public final void onMarkerSelected(MarkerInfo marker) {
		if (marker != null) {
			// The marker's position was set to its page index in loadNearbyStations.
			pager.setCurrentItem(marker.getPoistion());
		}
	}

	@Override
	public final void onTipClicked(MarkerInfo marker) {
		if (marker != null)
			pager.setCurrentItem(marker.getPoistion());
	}

	/**
	 * Empty base type used for the anonymous listener in startLocating; it adds nothing to
	 * BDLocationListener.
	 */
	abstract class NearbyLocationListener implements BDLocationListener {

	}
}
