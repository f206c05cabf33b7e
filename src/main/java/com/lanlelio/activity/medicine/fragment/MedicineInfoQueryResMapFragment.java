/*
 * Shows hospitals matching the hosting activity's query as markers on a Baidu map, with a
 * ViewPager of hospital cards kept in step with the markers. onCreateView sets up the map and
 * marker overlay and starts a location client. The first location fix records the user's
 * coordinates and address, then calls loadData, which fetches the first page of hospitals and
 * builds one marker per hospital. Marker positions are 1-based and pager items 0-based, so
 * selecting a marker moves the pager to position minus one, and selecting a page focuses the
 * marker at that index. The map view follows the fragment's lifecycle, and the location client is
 * stopped on destroy.
 */
package com.lanlelio.activity.medicine.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.lanlelio.activity.medicine.MedicineInfoQueryResList;
import com.lanlelio.activity.medicine.adapter.HospitalPageAdapter;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.imp.model.medical.RstHospitals;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.MarkerOverlayManager.MarkerEventListener;
import com.lanlelio.view.map.ZoomControlView;
import com.lanlelio.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果，地图
 * 
 */
public class MedicineInfoQueryResMapFragment extends BaseFragment implements
		OnPageChangeListener, OnClickListener {
	/**
	 * view是否已经创建
	 */
	private boolean viewCreated;
	private ZoomControlView zoomView;
	private MapView mapView;
	private BaiduMap baiduMap;
	private Button locateButton;
	MarkerOverlayManager markerOverlay;
	private LocationClient locationClient;
	private LocationCallback locationCallback;
	/**
	 * True until the first location fix arrives; after that, the locate button only refocuses the
	 * stored location marker.
	 */
	private boolean locateOnce = true;// 只执行一次定位
	/**
	 * Both coordinates at 0.0 means no fix has been stored yet.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private MyLocationConfiguration.LocationMode locationMode;
	private ImageView tipsView;
	/**
	 * 底部滑动浏览
	 */
	ViewPager pager;
	/**
	 * Used as the pager's offscreen page limit and checked in onPageSelected; nothing here changes
	 * it from 0.
	 */
	int offscreenLimit = 0;
	/**
	 * One marker per hospital, in the same order as hospitals and the pager pages.
	 */
	List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	MarkerInfo myLocationMarker;
	private BitmapDescriptor locationIcon;
	LinearLayout container;
	/**
	 * 底部 viewpager 适配器
	 */
	HospitalPageAdapter pagerAdapter;
	/**
	 * 当前定位位置地址描述信息
	 */
	String address;
	/**
	 * 查询参数
	 */
	private String[] queryArgs;
	LoadingDialog loadingDialog;
	List<RstHospital> hospitals = new ArrayList<RstHospital>();

	@Override
	protected final void loadData() {
		if (viewCreated) {
			queryArgs = ((MedicineInfoQueryResList) getActivity())
					.getQueryArgs();
			// Only page "1" is requested, so the map shows at most one page of results. Arguments
			// follow the same order as the list fragment's request.
			MedicalApi.getInstance().findHospitals(
					"1",
					queryArgs[2],
					null,
					queryArgs[0],
					queryArgs[1],
					queryArgs[3],
					null,
					queryArgs[4],
					new HttpCallback() {

						@Override
						public void onSuccess(Object result) {
							MstJsonResp resp = (MstJsonResp) result;
							RstHospitals rst = (RstHospitals) resp.getData();
							if (rst != null) {
								hospitals = rst.getPageData();
								if (hospitals.size() > 0) {
									for (int i = 0; i < hospitals.size(); i++) {
										MarkerInfo marker = new MarkerInfo();
										marker.setLat(hospitals.get(i).getLat());
										marker.setLng(hospitals.get(i).getLng());
										marker.setTitle(hospitals.get(i)
												.getName());
										 // Positions are 1-based: hospital 0 gets marker position
										 // 1, which onMarkerSelected maps back to pager item 0.
										 marker.setPoistion(i+1);
										marker.setType(0);
										markers.add(marker);
									}
									markerOverlay.markers = markers;
									markerOverlay.redrawMarkers();
									pagerAdapter = new HospitalPageAdapter(
											getActivity(), hospitals, address);
									pager.setAdapter(pagerAdapter);
									pager.setOffscreenPageLimit(offscreenLimit);
									pager.setPageMargin(5);
									// Focuses a new marker built from the first hospital's
									// coordinates and name, not the instance held in markers.
									MarkerInfo first = new MarkerInfo();
									// 设置焦点为第一家医院
									if (hospitals.size() > 0) {
										first.setLat(hospitals.get(0).getLat());
										first.setLng(hospitals.get(0).getLng());
										first.setTitle(hospitals.get(0).getName());
										markerOverlay.focusMarker(first);
									}
									// Touches on the container are forwarded to the pager, so
									// swipes outside the pager's own bounds still page it.
									container
											.setOnTouchListener(new OnTouchListener() {

												@Override
												public boolean onTouch(View v,
														MotionEvent event) {
													return pager
															.dispatchTouchEvent(event);
												}
											});
								} else {
									Toast.makeText(getActivity(), "未查询到相应数据！",
											Toast.LENGTH_SHORT).show();
									// An empty result hides the pager and redraws the map with
									// only the user's location marker.
									pager.setVisibility(View.GONE);
									markers.clear();
									markerOverlay.clearMarkers();
									// 显示当前位置
									markerOverlay
											.showCurrentLocation(myLocationMarker);
									markerOverlay.redrawMarkers();
								}
							}
						}

						@Override
						public void onStart() {
							loadingDialog.show();
						}

						@Override
						public void onFinish() {
							loadingDialog.dismiss();
						}

						@Override
						public void onFailure(int status, String msg, Throwable e) {
							// A failure only dismisses the dialog, with no message and no retry.
							loadingDialog.dismiss();
						}
					});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.medic_hospital_inquire,
				container, false);
		locateButton = (Button) rootView.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		zoomView = (ZoomControlView) rootView.findViewById(R.id.locus_zoomview);
		mapView = (MapView) rootView.findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		markerOverlay = new MarkerOverlayManager(mapView, getActivity());
		markerOverlay.bindZoomControl(zoomView);
		this.container = (LinearLayout) rootView.findViewById(R.id.container);
		tipsView = (ImageView) rootView.findViewById(R.id.iv_showtips);
		tipsView.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		locateButton.setOnClickListener(this);
		// Set before locateUser so that a fix arriving later lets loadData go ahead.
		viewCreated = true;
		loadingDialog = new LoadingDialog(getActivity());
		locateUser();
		return rootView;
	}

	private void locateUser() {
		if (locateOnce) {
			// Stops a second client being created if the button is pressed before the first fix
			// clears locateOnce.
			if (locationClient != null) {
				return;
			}
			locationClient = new LocationClient(getActivity());
			// LocationCallback is abstract, so an empty anonymous subclass is instantiated.
			locationCallback = new LocationCallback() {
			};
			locationClient.registerLocationListener(locationCallback);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");
			// Requests Baidu-coordinate latitude and longitude, plus an address string that
			// onReceiveLocation reads with getAddrStr.
			option.setCoorType("bd09ll"); // 百度经纬度坐标系
			locationClient.setLocOption(option);
			locationClient.start();
			this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			MyLocationConfiguration parameter = new MyLocationConfiguration(
					locationMode, true, locationIcon);
			this.baiduMap.setMyLocationConfigeration(parameter);
		} else {
			markerOverlay.focusMarker(myLocationMarker);
		}
	}

	/**
	 * Receives location fixes and marker events; locateUser registers it with the location client,
	 * and the first fix attaches it as the overlay's listener.
	 */
	abstract class LocationCallback implements BDLocationListener, MarkerEventListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// mapView is nulled in onDestroyView, so fixes arriving after the view is gone are
			// ignored.
			if (location == null || mapView == null) {
				return;
			}
			if (locateOnce) {
				locateOnce = false;
				// Coordinates are stored only if none are held yet; loadData then runs, and
				// locateOnce is already false so later fixes skip this block.
				if (latitude == 0.0 && longitude == 0.0) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					address = location.getAddrStr();
					loadData();
				}

				myLocationMarker = new MarkerInfo();
				// If the fix gave 0,0, the marker keeps no coordinates and is not shown.
				if (latitude != 0.0 || longitude != 0.0) {
					// 显示当前位置
					myLocationMarker = new MarkerInfo();
					myLocationMarker.setLat(latitude);
					myLocationMarker.setLng(longitude);
					markerOverlay.showCurrentLocation(myLocationMarker);
					markerOverlay.listener = this;
					markerOverlay.redrawMarkers();
				}
			}
		}

		@Override
		public final void onMarkerSelected(MarkerInfo marker) {
			if (null != marker) {
				// For example, a marker at position 3 selects pager item 2.
				pager.setCurrentItem(marker.getPoistion()-1);
			}
		}

		@Override
		public final void onTipClicked(MarkerInfo marker) {
			if (null != marker) {
				pager.setCurrentItem(marker.getPoistion()-1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The map view is destroyed with the fragment's view, and nulling it makes later location
		// fixes return early.
		mapView.onDestroy();
		mapView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			// The listener is unregistered before stopping, so no fixes reach the fragment after
			// destroy.
			locationClient.unRegisterLocationListener(locationCallback);
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_me_btn:
			locateUser();
			break;
		case R.id.iv_showtips:
			final TipsDialog dialog = new TipsDialog(
					getActivity());
			dialog.show();
			dialog.listener = new TipsDialog.OnCloseListener() {

				@Override
				public void onClose() {
					dialog.dismiss();
				}
			};
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// With offscreenLimit at 0 this check passes; the size check keeps a page index past the
		// markers list from reaching get.
		if (offscreenLimit <= 2) {
			if (position < markers.size()) {
				markerOverlay.focusMarker(markers.get(position));
			}
		}
	}
}
