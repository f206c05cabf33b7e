/*
 * Shows emergency shelters on a map around the user's position or a searched point, with a
 * swipeable card pager kept in step with the map markers. onCreate wires the map, marker overlay
 * and buttons, then calls startLocation, whose client's first usable fix records the position,
 * marks it and calls loadPlaces. loadPlaces turns each returned place into a marker numbered from
 * 1, redraws the overlay and fills the pager, so marker number n matches page n-1. Page changes
 * focus the matching marker, and marker taps move the pager through whichever listener the overlay
 * currently holds. A search screen started with request code 0 returns a point that replaces the
 * location marker and reloads places around it.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.defense.adapter.SafeViewPageAdapter;
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstPlaceMark;
import com.lanlelio.imp.model.defense.RtsPlaceMark;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

// 预防灾害-〉应急场所位置查询
public class DefenseSafeSplaceActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, MarkerOverlayManager.MarkerEventListener {
	/**
	 * Once places load, touches on this layout are forwarded to the pager, so swipes beside the
	 * visible card still turn pages.
	 */
	private LinearLayout container;
	ViewPager pager;
	private ZoomControlView zoomControl;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerOverlay;


	/**
	 * Stays true until the first location callback with a position. Until then startLocation creates and starts a
	 * new LocationClient; afterwards it only refocuses the map on locationMarker.
	 */
	private boolean firstFix = true;

	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor markerIcon;

	/**
	 * Zero in both coordinates means no position yet; the location callback copies a fix only
	 * while both are still zero.
	 */
	private double latitude = 0;
	private double longitude = 0;

	private UIBackView backView;
	private Button locateButton;// 定位
	private EditText searchEdit;// 输入
	private TextView searchButton;// 搜索

	private SafeViewPageAdapter pageAdapter;

	/**
	 * Bounds the title lookup in onMarkerSelected, chooses the branch in onPageSelected and is
	 * used as the pager's offscreen page limit.
	 */
	int placeCount = 0;// 应急场所的数量


	/**
	 * Holds the place list from the latest response; the pager adapter is given this same list
	 * object, and a search result clears it before reloading.
	 */
	private List<RstPlaceMark> placeMarks;// 服务实体数组
	/**
	 * Markers built by loadPlaces, appended on each load and handed to the overlay; onPageSelected
	 * indexes it by page position.
	 */
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	/**
	 * Used by startLocation to refocus the map after the first fix; a search result replaces it
	 * with the chosen point.
	 */
	private MarkerInfo locationMarker;// 本地图标

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.defense_safe_inquire);
		backView = (UIBackView) findViewById(R.id.back);
		locateButton = (Button) findViewById(R.id.loc_me_btn);
		container = (LinearLayout) findViewById(R.id.container);
		pager = (ViewPager) findViewById(R.id.pager);
		zoomControl = (ZoomControlView) findViewById(R.id.locus_zoomview);
		mapView = (MapView) findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		markerOverlay = new MarkerOverlayManager(mapView, this);
		markerOverlay.bindZoomControl(zoomControl);
		searchEdit = (EditText) findViewById(R.id.searchTxt);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		// The inner location listener takes over this role on the first fix, so marker taps then
		// go to its handlers instead.
		markerOverlay.listener = this;
		pager.setOnPageChangeListener(this);


		locateButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);

		markerOverlay.clearMarkers();
		backView.setAddActivty(this);
		backView.setTitleText("避险场所");

		//定位开始
		startLocation();
	}

	/**
	 * 加载应急场所列表数据;
	 */
	private void loadPlaces(double lat, double lng) {
		// Requests shelter places near the given point; the callback shows the loading view while
		// the request runs and builds markers and pages from the result.
		DefenseManager.getInstance().getPlaceMarkList(null, null, "避难场所", lat, lng, 10000, 9999, new HttpCallback() {
			@Override
			public final void onSuccess(Object arg0) {
				MstJsonResp<RtsPlaceMark> jsonResp = (MstJsonResp<RtsPlaceMark>) arg0;
				RtsPlaceMark data = jsonResp.getData();
				// A null data body or an empty page list adds no markers and leaves the pager
				// unchanged.
				if (data != null) {
					placeMarks = data.getPageData();
					if (placeMarks.size() > 0) {
						for (int i = 0; i < placeMarks.size(); i++) {
							MarkerInfo marker = new MarkerInfo();
							marker.setLat(placeMarks.get(i).getLat());
							marker.setLng(placeMarks.get(i).getLng());
							marker.setTitle(placeMarks.get(i).getName());
							// Positions start at 1, and the marker handlers treat 0 as no place;
							// the first place gets 1 and page 0, the fifth gets 5 and page 4.
							marker.setPoistion(i + 1);
							marker.setType(0);
							markers.add(marker);

						}
						// 刷新Marker图标
						markerOverlay.markers = markers;
						markerOverlay.redrawMarkers();
						List<RstPlaceMark> placeList = placeMarks;
						pageAdapter = new SafeViewPageAdapter(DefenseSafeSplaceActivity.this, placeList);
						pager.setAdapter(pageAdapter);
						pager.setOffscreenPageLimit(placeCount);
						pager.setPageMargin(5);

						// A fresh marker built from place 0 is focused, so the map opens on the
						// same place as the pager's first page.
						MarkerInfo placeInfo = new MarkerInfo();
						if (placeList.size() > 0) {// 默认选中第一个
							placeInfo.setLat(placeList.get(0).getLat());
							placeInfo.setLng(placeList.get(0).getLng());
							placeInfo.setTitle(placeList.get(0).getName());
							markerOverlay.focusMarker(placeInfo);
						}
						// Attached on every successful load; each call replaces the previous touch
						// listener.
						container.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent ev) {
								return pager.dispatchTouchEvent(ev);
							}
						});

					}
				}

			}

			@Override
			public final void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public final void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}

			@Override
			public final void onFailure(int http_code, String strMsg, Throwable t) {
				loadingView.dismiss();
				Toast.makeText(DefenseSafeSplaceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The map view must follow the activity lifecycle, so pause, resume and destroy are forwarded
	 * to it.
	 */
	@Override
	protected void onPause() {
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
		// Stops location updates before the map is destroyed; the null check covers a client that
		// was never created.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The locate button either starts locating or recentres, depending on firstFix; the three
		// search views all open the search screen under request code 0, which onActivityResult
		// handles.
		switch (v.getId()) {
			case R.id.loc_me_btn://定位
				startLocation();
				break;
			case R.id.searchBtn:
			case R.id.searchTxt:
			case R.id.searchBar://搜索框内容

				Intent search = new Intent(DefenseSafeSplaceActivity.this, EducationDegreeInquireList.class);
				search.putExtra("title", "避险场所查询");
				search.putExtra("hint", getResources().getString(R.string.search_defense));
				startActivityForResult(search, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * Declares no abstract methods; startLocation instantiates it through an empty anonymous
	 * subclass, and it serves both as the location callback and, after the first fix, as the
	 * overlay's marker listener.
	 */
	private abstract class DefenseLocationListener implements BDLocationListener, MarkerOverlayManager.MarkerEventListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Callbacks after the first usable fix do nothing, because firstFix is cleared below.
			if (mapView != null && firstFix) {
				if (latitude == 0 && longitude == 0) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
				locationMarker = new MarkerInfo();
				// A fix reporting 0,0 keeps firstFix true, so the next callback tries again.
				if (latitude != 0 || longitude != 0) {
					firstFix = false;
					locationMarker = new MarkerInfo();
					locationMarker.setLat(latitude);
					locationMarker.setLng(longitude);
					// 标识当前位置
					markerOverlay.showCurrentLocation(locationMarker);
					// From here marker taps go to this listener's handlers rather than the
					// activity's, until a search result sets the activity back.
					markerOverlay.listener = this;
					markerOverlay.redrawMarkers();
					loadPlaces(latitude, longitude);
				}
			}

		}

		@Override
		public final void onMarkerSelected(MarkerInfo marker) {

			// A position of 0 is treated as not a place and leaves the pager unchanged; a place
			// numbered 3 selects page 2.
			if (marker.getPoistion() != 0) {
				pager.setCurrentItem(marker.getPoistion() - 1);
			}

		}

		@Override
		public final void onTipClicked(MarkerInfo marker) {
			pager.setCurrentItem(marker.getPoistion() - 1);

		}

	}

	/**
	 * 定位自己的位置;
	 */
	private void startLocation() {
		if (firstFix) {
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(this);
			// Fixes from this client reach the listener, which acts on them only while firstFix is
			// true.
			locationClient.registerLocationListener(new DefenseLocationListener() {

			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
			locationClient.setLocOption(option);
			locationClient.start();

			//设置图标
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			// Configures the map's own location layer in normal mode with direction enabled, using
			// markerIcon as its icon.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
		} else {
			markerOverlay.focusMarker(locationMarker);
		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// With placeCount above 2 a page change leaves the map as it is; otherwise the marker at
		// the page index is focused, and the bounds check skips pages with no marker.
		if (placeCount > 2) {

		} else {

			if (position < markers.size()) {
				MarkerInfo marker = markers.get(position);
				markerOverlay.focusMarker(marker);
			}
		}
	}

	/**
	 * Active while the activity is the overlay listener, which is set again after a search result.
	 * Positions are 1-based as in the inner listener, so one is subtracted for the pager.
	 */
	@Override
	public final void onMarkerSelected(MarkerInfo marker) {
		// Finds the tapped marker's title among the first placeCount places and stores its 1-based
		// number; with duplicate names the last match wins, and with no match the marker keeps its
		// own position.
		for (int i = 0; i < placeCount; i++) {// 遍历所有的icon;
			if (placeMarks.get(i).getName().equals(marker.getTitle())) {
				marker.setPoistion(i + 1);
			}
		}
		// A match at index 2, for example, gives position 3 and selects page 2.
		if (marker.getPoistion() != 0) {
			pager.setCurrentItem(marker.getPoistion() - 1);
		}
	}

	@Override
	public final void onTipClicked(MarkerInfo marker) {
		// A null marker is ignored; otherwise its 1-based position selects page position-1.
		if (marker != null) {
			pager.setCurrentItem(marker.getPoistion() - 1);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data a toast is shown and the map is left unchanged.
		if (data == null) {
			Toast.makeText(DefenseSafeSplaceActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
			case 0:
				Bundle bundle = data.getExtras();
				String title = bundle.getString("title");
				double lat = bundle.getDouble("lat");
				double lng = bundle.getDouble("lng");
				// A zero in either coordinate is treated as no location, and the result is
				// ignored.
				if (lat != 0 && lng != 0) {
					markerOverlay.clearMarkers();
					if (placeMarks != null) {
						// Clears the list in place; the pager adapter was given this same list
						// object.
						placeMarks.clear();
					}
					locationMarker = new MarkerInfo();
					locationMarker.setLat(lat);
					locationMarker.setLng(lng);
					locationMarker.setTitle(title);
					// 标识查询位置
					markerOverlay.showCurrentLocation(locationMarker);
					// Marker taps return to the activity's handler, which matches places by title
					// before moving the pager.
					markerOverlay.listener = this;
					markerOverlay.redrawMarkers();
					loadPlaces(lat, lng);

				}
				break;
		}

	}

}
