/*
 * Shows libraries near a location on a Baidu map, with a swipeable pager of library cards kept in
 * step with the map markers. The start point comes from the host activity's coordinates, else from
 * the first location fix, or later from the search screen's result. Each of these routes ends in
 * loadLibraries, which fetches nearby libraries and rebuilds both the markers and the pager. A
 * marker's position equals its library's index in both lists, so selecting a page focuses the
 * matching marker and tapping a marker selects the matching page. The shared flag firstLocate
 * makes only the first location fix count, and it switches the locate button from starting
 * location updates to refocusing.
 */
package com.lanlelio.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.activity.venue.adapter.LibraryPageAdapter;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstLibrarys;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class VenueLibraryNearMapFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, MarkerOverlayManager.MarkerEventListener {
	ViewPager viewPager;
	private Activity attachedActivity;
	private ZoomControlView zoomControl;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerOverlay;
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor iconDescriptor;
	private MarkerInfo myMarker;
	private Button locateButton;
	private boolean loaded;
	private LinearLayout container;
	private RelativeLayout searchLayout;
	/**
	 * True until the first location fix is handled. While it is true, setupLocation restarts the
	 * location client; afterwards setupLocation only refocuses on myMarker.
	 */
	private boolean firstLocate = true;
	/**
	 * Zero in both latitude and longitude means no start point yet. onReceiveLocation fills these
	 * fields from the fix only in that case.
	 */
	private double latitude = 0.0D;
	private double longitude = 0.0D;
	private LibraryPageAdapter pageAdapter;
	private String searchTitle;
	/**
	 * Used as the pager's offscreen limit and checked in onPageSelected. Nothing in this class
	 * assigns it, so it stays 0.
	 */
	int pageLimit = 0;
	private VenueLibraryNearActivity nearActivity;
	private List<RstLibrary> libraries = new ArrayList<RstLibrary>();
	/**
	 * Built in loadLibraries in the same order as libraries, so markers.get(i) belongs to pager
	 * item i.
	 */
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();

	@Override
	protected final void loadData() {
		if ((loaded) && (!visible))
			return;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attachedActivity = activity;
		// The host must be a VenueLibraryNearActivity, or the cast throws ClassCastException. Its
		// coordinates are copied only when both are non-zero, and once copied they take priority
		// over the first location fix.
		nearActivity = (VenueLibraryNearActivity) getActivity();
		if (nearActivity.latitude != 0.0D && nearActivity.longitude != 0.0D) {
			latitude = nearActivity.latitude;
			longitude = nearActivity.longitude;
		}

	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup group, Bundle savedInstanceState) {
		// The request callbacks in loadLibraries show and dismiss loadingView, so it must exist
		// before setupLocation can trigger a load.
		this.loadingView = new LoadingDialog(getActivity());
		View view = inflater.inflate(R.layout.medic_hospital_inquire,
				group, false);
		searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
		searchLayout.setVisibility(View.VISIBLE);
		view.findViewById(R.id.searchBtn).setOnClickListener(this);
		view.findViewById(R.id.searchTxt).setOnClickListener(this);

		locateButton = ((Button) view.findViewById(R.id.loc_me_btn));

		viewPager = ((ViewPager) view.findViewById(R.id.pager));
		zoomControl = ((ZoomControlView) view
				.findViewById(R.id.locus_zoomview));
		mapView = ((MapView) view.findViewById(R.id.locaticon_mapView));
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		markerOverlay = new MarkerOverlayManager(mapView, getActivity());
		markerOverlay.bindZoomControl(zoomControl);
		container = (LinearLayout) view.findViewById(R.id.container);
		viewPager.setOnPageChangeListener(this);
		locateButton.setOnClickListener(this);
		// Location is started last because the fix callback uses mapView and markerOverlay, which
		// are set up above.
		setupLocation();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops location updates before the map view is released.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	private void setupLocation() {

		if (firstLocate) {

			if (locationClient != null) {
				locationClient.stop();
			}
			// Any earlier client is stopped first so that only one client delivers fixes.
			locationClient = new LocationClient(getActivity());
			locationClient
					.registerLocationListener(new LocationReceiver() {
						
					});

			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// Requests an address with each fix, which onReceiveLocation reads through getAddrStr,
			// and coordinates in the bd09ll system.
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, iconDescriptor));

		} else {
			// After the first fix, the locate button only recentres the map on the stored
			// own-location marker.
			markerOverlay.focusMarker(myMarker);
		}

	}

	public final void loadLibraries() {
		// The request reads the latitude and longitude fields, so callers must set them before
		// calling.
		NearbyApi.getInstance().findLibraries(1, latitude, longitude, "3", new HttpCallback() {
			public final void onFailure(int statusCode,
					String message, Throwable error) {
				loadingView.dismiss();
			}

			public final void onFinish() {
				loadingView.dismiss();
			}

			public final void onStart() {
				loadingView.show();
			}

			public final void onSuccess(Object result) {

				MstJsonResp response = (MstJsonResp) result;
				RstLibrarys data = (RstLibrarys) response
						.getData();
				// A null data object leaves the map, markers and pager as they were.
				if (data != null) {
					if (libraries != null) {
						libraries.clear();
					}
					// Replaces the list with the new page. The old list was emptied just above.
					libraries=data.getPageData();
					if (libraries!=null&&libraries.size() > 0) {
						viewPager.setVisibility(View.VISIBLE);
						markerOverlay.clearMarkers();
						// Redraw order: clear all markers, re-add the own-location marker, then
						// the library markers added below.
						markerOverlay.showCurrentLocation(myMarker);
						markers.clear();
						for (int index = 0; index < libraries.size(); index++) {
							RstLibrary lib = libraries.get(index);
							MarkerInfo markerInfo = new MarkerInfo();
							markerInfo.setLat(lib.getLat());
							markerInfo.setLng(lib.getLng());
							markerInfo.setTitle(lib.getName());
							// The position is the list index. For example, the third library gets
							// position 2, and onMarkerSelected later turns that into pager item 2.
							markerInfo.setPoistion(index);
							markers.add(markerInfo);
						}
						// The overlay gets the marker list and this fragment as its listener
						// before it redraws, so marker taps call back onMarkerSelected or
						// onTipClicked.
						markerOverlay.markers = markers;
						markerOverlay.listener = VenueLibraryNearMapFragment.this;
						markerOverlay.redrawMarkers();
						pageAdapter = new LibraryPageAdapter(
								getActivity(), libraries, searchTitle);
						viewPager.setAdapter(pageAdapter);
						viewPager.setOffscreenPageLimit(pageLimit);
						viewPager.setPageMargin(5);
						// After a load, the map centres on the own location rather than on a
						// library.
						markerOverlay.focusMarker(myMarker);
						
						// Forward touches on the container to the pager
						container.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v,
									MotionEvent event) {
								return viewPager.dispatchTouchEvent(event);
							}
						});
					} else {
						// For a null or empty page: show a toast, hide the pager and keep only the
						// own-location marker.
						Toast.makeText(VenueLibraryNearMapFragment.this
								.getActivity(), "未查询到相应数据！",
								Toast.LENGTH_SHORT).show();
						viewPager.setVisibility(View.GONE);
						markers.clear();
						markerOverlay.clearMarkers();
						markerOverlay.showCurrentLocation(myMarker);
						markerOverlay.redrawMarkers();

					}
				}
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.loc_me_btn:
			setupLocation();
			return;
		case R.id.searchBtn:
		case R.id.searchTxt:
			// The search screen's answer comes back in onActivityResult under request code 0.
			Intent intent = new Intent(getActivity(),EducationDegreeInquireList.class);
			intent.putExtra("title", "图书馆查询");
			intent.putExtra("hint", "输入地址位置查询");
			startActivityForResult(intent, 0);
			
			return;
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Example: with 5 markers, selecting page 3 focuses markers.get(3). A position at or
		// beyond markers.size() is ignored.
		if ((pageLimit <= 2) && (position < markers.size()))
			markerOverlay.focusMarker(markers.get(position));
	}

	@Override
	public final void onMarkerSelected(MarkerInfo markerInfo) {
		// The pager item is the marker position. For example, position 3 selects item 3.
		if (markerInfo != null)
			viewPager.setCurrentItem(markerInfo.getPoistion());
	}

	@Override
	public final void onTipClicked(MarkerInfo markerInfo) {
		// A tapped tip selects the same pager item as a tapped marker.
		if (markerInfo != null)
			viewPager.setCurrentItem(markerInfo.getPoistion());
	}

	/**
	 * Abstract with a private constructor. Its only instance is the anonymous subclass registered
	 * in setupLocation.
	 */
	abstract class LocationReceiver implements BDLocationListener {
		private LocationReceiver() {
		}

		public void onReceiveLocation(BDLocation location) {
			// Only the first non-null fix is processed; later fixes return here.
			if ((location == null) || (mapView == null)
					|| (!firstLocate)) {
				return;
			}

			firstLocate = false;
			// Example: when the host supplied coordinates, the fix is not used for position but
			// still leads to a load. Without host coordinates, the fix's position is used and its
			// address is written to the host's regionName.
			if ((latitude == 0.0D) && (longitude == 0.0D)) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				nearActivity.regionName=location.getAddrStr();
			}
			
			myMarker = new MarkerInfo();
			// If neither the host nor the fix gives a non-zero coordinate, nothing is loaded.
			if ((latitude != 0.0D) || (longitude != 0.0D)) {
				myMarker = new MarkerInfo();
				myMarker.setLat(latitude);
				myMarker.setLng(longitude);
				markerOverlay.showCurrentLocation(myMarker);
				markerOverlay.redrawMarkers();
				loadLibraries();
			}
		
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A search screen closed without a result returns null data. A toast is shown and the
		// current results stay.
		if (data == null) {
			Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}else {
			switch (requestCode) {
			case 0:
				Bundle bundle = data.getExtras();
				// Bundle.getDouble returns 0.0 for a missing key, so a result without lat or lng
				// searches around 0.0.
				searchTitle = bundle.getString("title");
				latitude = bundle.getDouble("lat");
				longitude = bundle.getDouble("lng");
				// myMarker is created when the first location fix arrives, or here if none has
				// arrived yet. Updating it moves the own-location marker to the searched point
				// before reloading.
				if (myMarker == null) {
					myMarker = new MarkerInfo();
				}
				myMarker.setLat(latitude);
				myMarker.setLng(longitude);
				markerOverlay.showCurrentLocation(myMarker);
				markerOverlay.redrawMarkers();
				loadLibraries();
				break;

			default:
				break;
			}

			
		}
	}
}
