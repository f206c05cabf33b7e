/*
 * Shows a target position from the intent as a map marker, with its name, address and distance in
 * a panel, and handles a single device location fix alongside it. initView binds the views and
 * reads the target. onCreate then fills the panel, draws the target marker and starts a location
 * client. That client's listener keeps only the first usable fix: it stores the user marker,
 * computes a distance when none came with the target, and refocuses the map on the target. The
 * lifecycle methods forward to the MapView, and onDestroy also detaches and stops the location
 * client.
 */
package com.lanlelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.RstPositionInfo;
import com.lanlelio.util.GeoDistance;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.MarkerOverlayManager.MarkerEventListener;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示当前位置和目标位置
 */
public class LocationMapActivity extends BaseActivity implements View.OnClickListener, MarkerEventListener {
	private UIBackView backView;
	private ZoomControlView zoomControl;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager mapController;
	private MyLocationConfiguration.LocationMode locationMode;

	private LocationClient locationClient;
	private BDLocationListener locationListener;
	/**
	 * Gates the one-shot listener: true until the first non-null fix reaches it, and also the
	 * condition that makes onCreate start the location client at all.
	 */
	private boolean locatePending = true;
	/**
	 * Coordinates of the last handled fix; (0,0) counts as no usable fix, so no user marker is
	 * made from it.
	 */
	private double latitude = 0.0d;
	private double longitude = 0.0d;
	private BitmapDescriptor markerIcon;

	private BDLocation currentLocation;
	private MarkerInfo currentMarker;

	private List<MarkerInfo> markers;
	private Button locateButton;
	private TextView nameText;
	private TextView distanceText;
	private TextView addressText;
	private ImageButton detailButton;
	private RstPositionInfo positionInfo;
	private BDLocation positionLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This list is later handed to the marker manager by reference, so both share the same
		// single target entry.
		markers = new ArrayList<MarkerInfo>();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_potint);
		// Must run before the block below, because it creates mapController and reads positionInfo
		// from the intent.
		initView();
		if (positionInfo != null) {
			positionLocation = new BDLocation();
			positionLocation.setAddrStr(positionInfo.getTitle());
			positionLocation.setLatitude(positionInfo.getLat());
			positionLocation.setLongitude(positionInfo.getLng());

			nameText.setText(positionInfo.getTitle());
			// A distance string that comes with the target wins; when it is empty, the listener
			// fills one in from the first fix.
			if (!TextUtils.isEmpty(positionInfo.getDisanceStr())) {
				distanceText.setText(positionInfo.getDisanceStr());
			}
			addressText.setText(positionInfo.getAddrs());
			MarkerInfo marker = new MarkerInfo();
			marker.setLat(positionInfo.getLat());
			marker.setLng(positionInfo.getLng());
			marker.setTitle(positionInfo.getTitle());
			markers.add(marker);
			mapController.markers = markers;
			mapController.redrawMarkers();
		}

		if (locatePending) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			// Declared abstract with no abstract members, so it is instantiated below through an
			// empty anonymous subclass.
			abstract class LocationReceiver implements BDLocationListener {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location == null || mapView == null) {
						return;
					}
					// Only the first non-null fix is handled. The flag is cleared before the zero
					// check, so a first fix at (0,0) ends handling and leaves currentMarker null.
					if (locatePending) {
						locatePending = false;/* 只获取一次 */
					} else {
						return;
					}
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					if (latitude != 0.0d || longitude != 0.0d) {
						currentLocation = location;
						currentMarker = new MarkerInfo();
						currentMarker.setLat(latitude);
						currentMarker.setLng(longitude);
						// The distance is computed only when the target exists and brought no
						// distance string of its own; an empty result from GeoDistance leaves the
						// text unchanged.
						if (positionInfo != null && TextUtils.isEmpty(positionInfo.getDisanceStr())) {
							String text = GeoDistance.distanceText(latitude, longitude, positionInfo.getLat(),
									positionInfo.getLng());
							if (!TextUtils.isEmpty(text)) {
								distanceText.setText(text);
							}
						}

						if (mapController != null && currentMarker != null) {
							mapController.showCurrentLocation(currentMarker);
							mapController.redrawMarkers();
						}

						// After the user marker is drawn, the map is focused on the target rather
						// than the user; markers holds at most that one target entry.
						if (markers != null && markers.size() > 0) {
							mapController.focusMarker(markers.get(0));
						}
					}

				}
			}
			locationListener = new LocationReceiver() {
			};
			locationClient.registerLocationListener(locationListener);
			option.setOpenGps(true); // 打开gps
			option.setAddrType("all");
			option.setCoorType("bd09ll"); // 设置坐标类型
			locationClient.setLocOption(option);
			// The listener and options are set before start, so the first fix reaches the one-shot
			// handler above.
			locationClient.start();
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			// NORMAL mode shows the location layer without making the map follow the device, so
			// the focus set on the target stays.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
		}
	}

	private void initView() {
		backView = (UIBackView) findViewById(R.id.back);
		locateButton = (Button) findViewById(R.id.loc_me_btn);
		zoomControl = (ZoomControlView) findViewById(R.id.locus_zoomview);
		mapView = (MapView) findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		mapController = new MarkerOverlayManager(mapView, this);
		mapController.bindZoomControl(zoomControl);
		nameText = (TextView) findViewById(R.id.name);
		distanceText = (TextView) findViewById(R.id.distance);
		addressText = (TextView) findViewById(R.id.address);
		detailButton = (ImageButton) findViewById(R.id.detail);
		mapController.listener = this;
		locateButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		mapController.clearMarkers();
		backView.setAddActivty(this);
		backView.setTitleText("位置");
		// A missing "mPosition" extra leaves positionInfo null, and onCreate then skips the panel
		// and marker setup.
		positionInfo = (RstPositionInfo) this.getIntent().getSerializableExtra("mPosition");// 地址
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The listener is detached before the client stops, so no late fix reaches the listener
		// after the MapView is destroyed.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_me_btn:
			// currentMarker stays null until the first non-zero fix arrives.
			mapController.focusMarker(currentMarker);
			break;

		case R.id.detail:
			// The detail button only closes this screen.
			onBackPressed();
			break;
		}
	}

	@Override
	public final void onTipClicked(MarkerInfo marker) {

	}

	@Override
	public final void onMarkerSelected(MarkerInfo marker) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
