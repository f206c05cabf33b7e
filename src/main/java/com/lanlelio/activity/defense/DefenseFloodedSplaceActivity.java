/*
 * Shows a Baidu map of flood-prone places around the user. onCreate wires the map, the marker
 * manager and its zoom control, then calls startLocation, whose LocationClient receiver takes the
 * first nonzero fix, shows it as the current location and passes it to loadPlaces. loadPlaces asks
 * DefenseManager for place marks around a point and, on a non-empty reply, swaps them into the
 * marker manager, redraws and focuses the first one. The firstLocate flag is shared by
 * startLocation and the receiver: while it is true locating restarts, and afterwards the locate
 * button only refocuses on the stored fix.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstPlaceMark;
import com.lanlelio.imp.model.defense.RtsPlaceMark;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the locate button and as the first marker event listener, whose
 * two handlers are empty.
 */
public class DefenseFloodedSplaceActivity extends BaseActivity implements
		View.OnClickListener, MarkerOverlayManager.MarkerEventListener {
	private ZoomControlView zoomView;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerMap;// 自定义地图覆盖物管理
	private UIBackView backView;// 返回按钮
	private LinearLayout container;
	private List<RstPlaceMark> placeMarks;// 地址列表

	private LocationClient locationClient;// 百度定位
	private MyLocationConfiguration.LocationMode locationMode;// 定位模式
	private BitmapDescriptor markerIcon;// 图标
	private MarkerInfo myLocationMarker;// 定位图标
	private Button locateButton;// 定位按钮
	/**
	 * Set false by the receiver on the first usable fix; after that the receiver ignores further
	 * fixes and startLocation only refocuses.
	 */
	private boolean firstLocate = true; // 每次进入页面后，地图是否第一次定位
	/**
	 * Coordinates of the last accepted fix; they stay at (0, 0) until one is taken.
	 */
	private double currentLat = 0;
	private double currentLng = 0;
	int markerCount = 0;

	/**
	 * Reused across loads: it is cleared and refilled in place and handed to markerMap by
	 * reference, so the manager holds this same list object.
	 */
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();// 图标信息的列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defense_flood_inquire);

		// 初始化页面控件
		backView = (UIBackView) findViewById(R.id.back);// 返回按钮
		locateButton = (Button) findViewById(R.id.loc_me_btn);
		container = (LinearLayout) findViewById(R.id.container);
		zoomView = (ZoomControlView) findViewById(R.id.locus_zoomview);
		mapView = (MapView) findViewById(R.id.locaticon_mapView);
		// 实例化百度地图
		baiduMap = mapView.getMap();
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// 初始化地图标志覆盖管理类
		markerMap = new MarkerOverlayManager(mapView, this);
		// 将缩放控制缩放控制类和地图覆盖物管理类连接
		markerMap.bindZoomControl(zoomView);
		// 设置地图覆盖物监听器
		markerMap.listener = this;
		// 添加监听事件
		locateButton.setOnClickListener(this);
		// 清除原始点
		markerMap.clearMarkers();

		// Locating starts last, after baiduMap and markerMap are assigned above, because a fix
		// calls into markerMap.
		backView.setAddActivty(DefenseFloodedSplaceActivity.this);
		backView.setTitleText("易涝点分布图");
		// 开始定位
		startLocation();
	}

	/**
	 * 定位结果监听
	 */
	abstract class LocationReceiver implements BDLocationListener,
			MarkerOverlayManager.MarkerEventListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Drops the callback when there is no location, no map view, or a fix was already
			// taken, so only one fix per visit places the marker and loads places.
			if (location == null || mapView == null
					|| !firstLocate)

				return;

			currentLat = location.getLatitude();
			currentLng = location.getLongitude();

			// A fix of exactly (0, 0) counts as no position: no marker is set, no places load and
			// the first-locate phase goes on.
			if (currentLat == 0 && currentLng == 0)
				return;
			// Cleared before the marker work so later callbacks from the same client return at the
			// guard above.
			firstLocate = false; // 变为false

			myLocationMarker = new MarkerInfo(); // 此处图标不加载，由百度添加
			myLocationMarker.setLat(currentLat);
			myLocationMarker.setLng(currentLng);
			markerMap.showCurrentLocation(myLocationMarker);// 定位地点显示
			// After the redraw the marker listener becomes this receiver, whose handlers are
			// empty, and places are searched around the fix just taken.
			markerMap.redrawMarkers();
			// 点击myLocationMarker时的监听事件
			markerMap.listener = this;
			loadPlaces(currentLat, currentLng);
		}

		/**
		 * Both handlers are final and empty, so the anonymous subclass in startLocation adds
		 * nothing to them.
		 */
		@Override
		public final void onMarkerSelected(MarkerInfo markerInfo) {

		}

		@Override
		public final void onTipClicked(MarkerInfo markerInfo) {

		}
	}

	/**
	 * Also called from onActivityResult with coordinates from the result. The existing marker list
	 * is cleared before the returned places are added.
	 */
	private void loadPlaces(double lat, double lng) {
		// Requests place marks of the named type around (lat, lng); the reply arrives in the
		// callback below.
		DefenseManager.getInstance().getPlaceMarkList(null, null, "易积水点",
				lat, lng, 10000, 10, new HttpCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public final void onSuccess(Object t) {
						MstJsonResp resp = (MstJsonResp) t;
						RtsPlaceMark result = (RtsPlaceMark) resp.getData();
						// A null result or an empty page leaves the previously drawn markers
						// unchanged.
						if (result != null) {
							placeMarks = result.getPageData();
							if (placeMarks.size() > 0) {// 返回数据大于0
								// Clearing in place also empties the list markerMap already holds,
								// since both fields refer to the same object.
								markers.clear();
								for (RstPlaceMark placeMark : placeMarks) {
									MarkerInfo m = new MarkerInfo();
									m.setLat(placeMark.getLat());
									m.setLng(placeMark.getLng());
									m.setTitle(placeMark.getName());
									markers.add(m);
								}
								// 重新绑定markers
								markerMap.markers = markers;
								// 重新加载视图
								markerMap.redrawMarkers();
								// 移动到第一个位置
								MarkerInfo marker = new MarkerInfo();
								// Focus goes to a fresh MarkerInfo copied from the first place,
								// not to the entry stored in markers.
								if (placeMarks.size() > 0) {
									marker.setLat(placeMarks.get(0).getLat());
									marker.setLng(placeMarks.get(0).getLng());
									marker.setTitle(placeMarks.get(0).getName());
									markerMap.focusMarker(marker);
								}
							}
						}
					}

					@Override
					public final void onStart() {
						super.onStart();
						// The loading view covers the request; onFinish and onFailure both dismiss
						// it.
						loadingView.show();
					}

					@Override
					public final void onFinish() {
						super.onFinish();
						loadingView.dismiss();
					}

					@Override
					public final void onFailure(int errorNo, String strMsg,
							Throwable t) {
						loadingView.dismiss();
					}

				});
	}

	@Override
	protected void onPause() {
		// The map view follows the activity lifecycle, so pause, resume and destroy are forwarded
		// to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map view is destroyed.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.loc_me_btn:
			startLocation();
			break;
		}
	}

	/**
	 * 开始定位，首次才创建LocationClient
	 */
	private void startLocation() {
		// Until the first fix each call stops the earlier client and starts a new one; later
		// calls just refocus on the stored fix.
		if (firstLocate) {
			// Stopping the earlier client keeps a single client delivering fixes when the button
			// is pressed again before a fix arrives.
			if (locationClient != null)
				locationClient.stop();
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocationReceiver() {
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			locationClient.setLocOption(option);
			locationClient.start();
			// The map's location layer uses NORMAL mode with direction enabled.
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, markerIcon));
		} else {
			// myLocationMarker was set by the receiver at the moment firstLocate became false.
			markerMap.focusMarker(myLocationMarker);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing Intent is reported as a location failure whatever the request code.
		if (data == null) {
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}

		Bundle resultData;

		switch (requestCode) {
		// Only request code 0 is handled; Bundle.getDouble yields 0 for a missing key, and unlike
		// the receiver this path does not skip (0, 0).
		case 0:
			resultData = data.getExtras();
			resultData.getString("title");
			double lat = resultData.getDouble("lat");
			double lng = resultData.getDouble("lng");

			loadPlaces(lat, lng);
			break;
		}
	}

	// 下面2个方法实现MarkerEventListener接口，未用
	@Override
	public final void onMarkerSelected(MarkerInfo markerInfo) {

	}

	@Override
	public final void onTipClicked(MarkerInfo markerInfo) {

	}
}
