/*
 * Shows nearby places on a Baidu map beside a swipeable pager that lists the same places. The
 * position comes from the host WifiNearActivity when it has nonzero coordinates, or else from the
 * first Baidu location fix. Either way the result is a call to loadNearbyPlaces, which fetches the
 * first page of places, rebuilds the map markers and replaces the pager adapter. Markers and pager
 * pages share indexes: each marker stores its list position, so tapping a marker moves the pager,
 * and selecting a page focuses the matching marker.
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
import com.lanlelio.activity.nearby.Adapter.WifiPageAdapter;
import com.lanlelio.activity.nearby.WifiNearActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstPlaceMark;
import com.lanlelio.imp.model.nearby.RstPlaceMarks;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles page changes from its own pager, clicks on the locate button and marker events from
 * MarkerOverlayManager, so that map and pager stay in step.
 */
public class WifiNearMapFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, MarkerOverlayManager.MarkerEventListener {

	private MapView mapView;
	private BaiduMap baiduMap;
	private WifiNearActivity activity;
	private MarkerOverlayManager mapMarkerManager; // 地图管理器
	private LocationClient locationClient;
	private ViewPager pager;
	private ZoomControlView zoomView;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor markerIcon; // 标记图片
	private Button locateButton; // 定位按钮
	private MarkerInfo myMarker;
	private LinearLayout container;
	private WifiPageAdapter pageAdapter;
	private ImageView tipsImage;
	private boolean mapVisible;
	private boolean firstLocate = true;
	/**
	 * Zero in both coordinates means that no position is known yet. onAttach, onResume and the
	 * first location fix overwrite these fields only under that rule.
	 */
	private double latitude = 0;
	private double longitude = 0;
	int pageLimit = 0;

	/**
	 * Both lists run in the same order, so index i is page i of the pager and also marker i on the
	 * map.
	 */
	private List<RstPlaceMark> placeMarks = new ArrayList<RstPlaceMark>();
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast ties this fragment to WifiNearActivity. Attaching it to any other activity
		// throws ClassCastException.
		this.activity = (WifiNearActivity) getActivity();
		if (this.activity.latitude != 0 && this.activity.longitude != 0) {
			this.latitude = this.activity.latitude;
			this.longitude = this.activity.longitude;
		}

	}

	@Override
	public void onResume() {
		// 接收列表界面的经纬度更新
		if (activity.latitude != 0 && activity.longitude != 0) {
			// A reload happens only when the activity's coordinates differ from the cached ones,
			// so resuming with an unchanged position sends no new request.
			if (latitude != activity.latitude || longitude != activity.longitude) {
				latitude = activity.latitude;
				longitude = activity.longitude;
				// 刷新当前经纬度地图数据
				loadNearbyPlaces();
			}
		}

		super.onResume();
	}

	@Override
	protected final void loadData() {
		if (mapVisible && !visible) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The request callbacks in loadNearbyPlaces show and dismiss this dialog, so it must exist
		// before startLocation can lead to a load.
		loadingView = new LoadingDialog(getActivity());
		View view = inflater.inflate(
				R.layout.medic_hospital_inquire, container, false);
		locateButton = (Button) view.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) view.findViewById(R.id.pager);
		zoomView = (ZoomControlView) view.findViewById(R.id.locus_zoomview);
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		mapMarkerManager = new MarkerOverlayManager(mapView, getActivity());
		mapMarkerManager.bindZoomControl(zoomView);
		this.container = (LinearLayout) view.findViewById(R.id.container);
		tipsImage = (ImageView) view.findViewById(R.id.iv_showtips);
		tipsImage.setVisibility(View.GONE);
		pager.setOnPageChangeListener(this);
		locateButton.setOnClickListener(this);
		// Locating starts as soon as the view exists, and the client keeps running until
		// onDestroyView stops it.
		startLocation();
		return view;
	}

	private void startLocation() {
		// A client is built only while no fix has been handled yet. After that, the locate button
		// only recentres the map on myMarker.
		if (firstLocate) {
			// Any client left from an earlier call is stopped before it is replaced, so the old
			// one stops delivering fixes.
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			// LocationReceiver is abstract, so it is created here through an empty anonymous
			// subclass.
			locationClient.registerLocationListener(new LocationReceiver() {
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// Address details are requested because onReceiveLocation reads them with getAddrStr.
			option.setAddrType("all");
			option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
			locationClient.setLocOption(option);
			locationClient.start();
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, markerIcon));
		} else {
			mapMarkerManager.focusMarker(myMarker);
		}
	}

	/**
	 * 加载定位
	 */
	private abstract class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null)
				return;
			// Only the first fix is acted on; later fixes from the still-running client fall
			// through without effect.
			if (firstLocate) {
				firstLocate = false;
				// Coordinates already taken from the activity win over the fix. For example, if
				// onAttach copied a nonzero position, this fix changes neither that position nor
				// the activity's address.
				if (latitude==0&&longitude==0) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					activity.address = location.getAddrStr();
				}
				
				// myMarker is set even when no position is known, so a later focusMarker call from
				// startLocation receives an object rather than null.
				myMarker = new MarkerInfo();
				if (latitude != 0 || longitude != 0) {
					myMarker = new MarkerInfo();
					myMarker.setLat(latitude);
					myMarker.setLng(longitude);
					mapMarkerManager.showCurrentLocation(myMarker);
					mapMarkerManager.redrawMarkers();
					loadNearbyPlaces();
				}
			}
		}
	}

	// 加载附近的Wifi
	public void loadNearbyPlaces() {
		// Always asks for page 1 at the current latitude and longitude. Each call replaces
		// whatever the previous call drew.
		NearbyApi.getInstance().findPlaceMarks(1, latitude, longitude,
				new HttpCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object t) {
						// A null payload leaves the map and the pager as they were.
						RstPlaceMarks rst = (RstPlaceMarks) ((MstJsonResp) t)
								.getData();
						if (rst != null) {
							if (placeMarks != null) {
								placeMarks.clear();
							}
							placeMarks = rst.getPageData();
							if (placeMarks != null && placeMarks.size() > 0) {
								pager.setVisibility(View.VISIBLE);
								MarkerInfo marker = null;

								// The map is rebuilt from scratch: all markers are cleared, the
								// user's own marker is put back, and then one marker is added for
								// each place.
								mapMarkerManager.clearMarkers();
								mapMarkerManager
										.showCurrentLocation(myMarker);
								markers.clear();
								for (int i = 0; i < placeMarks.size(); i++) {
									RstPlaceMark pd = placeMarks.get(i);
									marker = new MarkerInfo();
									marker.setLat(pd.getLat());
									marker.setLng(pd.getLng());
									marker.setTitle(pd.getName());
									// This stored index is the pager page that onMarkerSelected
									// and onTipClicked jump to.
									marker.setPoistion(i);
									markers.add(marker);
								}
								// The manager is handed the list itself and this fragment as its
								// event listener before it redraws.
								mapMarkerManager.markers = markers;
								mapMarkerManager.listener = WifiNearMapFragment.this;
								mapMarkerManager.redrawMarkers();

								
								pageAdapter = new WifiPageAdapter(activity,
										placeMarks);
								pager.setAdapter(pageAdapter);
								// pageLimit is 0 unless changed elsewhere; ViewPager raises limits
								// below 1 to 1.
								pager.setOffscreenPageLimit(pageLimit);
								pager.setPageMargin(5);

								// Focusing the first place matches the pager, which starts on page
								// 0 with its new adapter.
								MarkerInfo firstMarker = new MarkerInfo();
								if (placeMarks.size() > 0) {
									firstMarker.setLat(placeMarks.get(0).getLat());
									firstMarker.setLng(placeMarks.get(0).getLng());
									firstMarker.setTitle(placeMarks.get(0).getName());
									mapMarkerManager.focusMarker(firstMarker);

								}
								// Touches on the container are forwarded to the pager, so swipes
								// there also change pages.
								container.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										boolean ret = pager
												.dispatchTouchEvent(event);
										return ret;
									}
								});
							} else {
								// With an empty result, the pager is hidden and the map keeps only
								// the user's own marker.
								Toast.makeText(getActivity(), "未查询到相应数据！",
										Toast.LENGTH_SHORT).show();
								pager.setVisibility(View.GONE);
								markers.clear();
								mapMarkerManager.clearMarkers();
								mapMarkerManager
										.showCurrentLocation(myMarker);
								mapMarkerManager.redrawMarkers();
							}

						}
					}

					@Override
					public void onStart() {
						// onStart and onFinish bracket the request with the loading dialog, and
						// onFailure also dismisses it.
						loadingView.show();
						super.onStart();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
						super.onFinish();
					};

					@Override
					public void onFailure(int errorNo, String strMsg, Throwable t) {

						loadingView.dismiss();
					};
				});
	}

	@Override
	public void onDestroyView() {
		// Stopping the client ends fix delivery once the view is gone; mapView.onDestroy then
		// releases the map view.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	// 刷新位置

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_me_btn:
			startLocation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The map follows page changes only while pageLimit is at most 2. The bounds check skips
		// pages with no matching marker.
		if (pageLimit <= 2) {
			if (position < markers.size()) {
				mapMarkerManager.focusMarker(markers.get(position));
			}
		}

	}

	@Override
	public void onMarkerSelected(MarkerInfo marker) {
		if (marker != null) {
			// If the page actually changes, ViewPager calls onPageSelected, which focuses the
			// marker at that index.
			pager.setCurrentItem(marker.getPoistion());
		}
	}

	@Override
	public void onTipClicked(MarkerInfo marker) {
		// Tapping a marker's tip has the same effect as selecting the marker.
		if (marker != null) {

			pager.setCurrentItem(marker.getPoistion());
		}
	}

}
