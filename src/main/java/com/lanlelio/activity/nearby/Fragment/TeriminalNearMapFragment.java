/*
 * Shows nearby social insurance terminals as map markers paired with a card pager, without any
 * type filter. The first location fix, or coordinates the host activity already holds, sets the
 * user's marker and triggers loadTerminals. After that fix the location client is stopped.
 * onResume reloads when the host's coordinates have changed. After each successful load the camera
 * focuses the first terminal, and page selection and marker taps stay linked through the marker
 * positions.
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
import com.lanlelio.activity.nearby.Adapter.TeriminalPageAdapter;
import com.lanlelio.activity.nearby.TerminalNearActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstSocialInsuranceTerminal;
import com.lanlelio.imp.model.nearby.RstSocialInsuranceTerminals;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view of nearby social insurance terminals.
 */
public class TeriminalNearMapFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,MarkerOverlayManager.MarkerEventListener{
	/**
	 * Card pager whose page index equals the MarkerInfo position set in loadTerminals.
	 */
	ViewPager pager;
	private TeriminalPageAdapter pageAdapter;
	private ZoomControlView zoomView;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerManager;
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	private TerminalNearActivity terminalActivity;
	private Button locateButton;// 定位
	private ImageView tipsIcon;
	private LinearLayout container;
	/**
	 * True until the first fix; locate uses it to choose between starting the client and
	 * recentering.
	 */
	private boolean firstLocate = true;
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Passed to setOffscreenPageLimit; at 0 onPageSelected always focuses the selected page's
	 * marker.
	 */
	int pageLimit = 0;
	private boolean loaded;
	/**
	 * Replaced by each response's page data; index i here matches markers.get(i) and page i.
	 */
	private List<RstSocialInsuranceTerminal> terminals = new ArrayList<RstSocialInsuranceTerminal>();
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	private MarkerInfo myLocationMarker;

	
	@Override
	protected void loadData() {
		if (!loaded || !visible) {
			return;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the fragment to be hosted by TerminalNearActivity, otherwise the cast throws
		// ClassCastException.
		terminalActivity = (TerminalNearActivity) getActivity();
		if(terminalActivity.latitude != 0&& terminalActivity.longitude != 0){
			latitude = terminalActivity.latitude;
			longitude =terminalActivity.longitude;
		}
	}

	@Override
	public void onResume() {
		// Reloads only when the host has a nonzero position that differs from the fragment's. For
		// example, a host moving from (0,0) to a real position triggers one reload, and a second
		// resume with the same values does not.
		if(terminalActivity.latitude != 0 && terminalActivity.longitude !=0){
			if(latitude != terminalActivity.latitude || longitude != terminalActivity.longitude){
				latitude = terminalActivity.latitude;
				longitude =terminalActivity.longitude;
				loadTerminals();
			}
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadingView = new LoadingDialog(getActivity());
		View rootView = inflater.inflate(R.layout.medic_hospital_inquire, container, false);

		locateButton = (Button) rootView.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		
		zoomView =  (ZoomControlView) rootView.findViewById(R.id.locus_zoomview);
		mapView = (MapView) rootView.findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		
		markerManager = new MarkerOverlayManager(mapView, getActivity());
		markerManager.bindZoomControl(zoomView);

		this.container = (LinearLayout) rootView.findViewById(R.id.container);
		tipsIcon = (ImageView) rootView.findViewById(R.id.iv_showtips);
		// The tips icon stays hidden because this map has no type picker.
		tipsIcon.setVisibility(View.GONE);
		
		pager.setOnPageChangeListener(this);

		locateButton.setOnClickListener(this);

		// Called last because locate needs baiduMap, and the location callback uses markerManager.
		locate();
		return rootView;
	}

	private void locate(){
		// Before the first fix, an existing client means a request is already pending, so a second
		// client is not created.
		if (firstLocate) {
			if (locationClient != null) {
				return;
			}
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(new LocationReceiver() {});
			
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");
			option.setCoorType("bd09ll");// 设置坐标类型
			locationClient.setLocOption(option);
			locationClient.start();
			
			locationMode =  MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
		} else {
			markerManager.focusMarker(myLocationMarker);
		}
	}
	
	abstract class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location != null && mapView != null && firstLocate == true) {
				firstLocate = false;
				// Stopping the client here means only one fix is ever received per client.
				if (locationClient != null) {
					locationClient.stop();
				}
				// Host coordinates take precedence. Only when none were copied does the fix supply
				// the position, and its address becomes the host's keyword.
				if(latitude ==0 && longitude ==0){
					latitude = location.getLatitude();
					longitude =location.getLongitude();
					terminalActivity.keyword = location.getAddrStr();
				}
				
				myLocationMarker = new MarkerInfo();
				// Terminals are requested only once a nonzero position is known.
				if(latitude != 0 || longitude != 0){
					myLocationMarker = new MarkerInfo();
					myLocationMarker.setLat(latitude);
					myLocationMarker.setLng(longitude);
					markerManager.showCurrentLocation(myLocationMarker);
					markerManager.redrawMarkers();
					
					loadTerminals();
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Stops any pending location request before the map is destroyed. Nulling the client
		// allows a new one if the view is recreated before any fix arrived.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	/**
	 * Requests the first page of terminals near the current coordinates. The callbacks rebuild the
	 * markers and pager from the response.
	 */
	public void loadTerminals(){
		NearbyApi.getInstance().findSocialInsuranceTerminals(1, latitude, longitude ,new HttpCallback() {

			@SuppressWarnings({ "unchecked" })
			@Override
			public void onSuccess(Object obj) {
				MstJsonResp<RstSocialInsuranceTerminals> resp = (MstJsonResp<RstSocialInsuranceTerminals>) obj;
				RstSocialInsuranceTerminals result = resp.getData();
				
				// A null data payload leaves the previous markers and pages on screen.
				if(result != null){
					if (terminals != null) {
						terminals.clear();
					}
					terminals = result.getPageData();
					
					if(terminals != null && terminals.size() >0){
						pager.setVisibility(View.VISIBLE);
						
						// clearMarkers also removes the user's marker, so it is added back before
						// the terminal markers.
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(myLocationMarker);
						
						markers.clear();
						for(int i=0;i<terminals.size();i++){
							RstSocialInsuranceTerminal item = terminals.get(i);
							MarkerInfo marker = new MarkerInfo();
							marker.setLat(item.getLat());
							marker.setLng(item.getLng());
							marker.setTitle(item.getName());
							marker.setPoistion(i);
							markers.add(marker);
						}
						markerManager.markers = markers;
						// Registering the listener routes marker and tip taps back to
						// onMarkerSelected and onTipClicked.
						markerManager.listener = TeriminalNearMapFragment.this;
						markerManager.redrawMarkers();
						
						pageAdapter = new TeriminalPageAdapter(terminalActivity, terminals);
						pager.setAdapter(pageAdapter);
						pager.setOffscreenPageLimit(pageLimit);
						pager.setPageMargin(5);
						
						// The camera centers on the first result, which matches the page initially
						// shown, rather than on the user's position.
						MarkerInfo marker = new MarkerInfo();
						if(terminals.size() > 0){
							marker.setLat(terminals.get(0).getLat());
							marker.setLng(terminals.get(0).getLng());
							marker.setTitle(terminals.get(0).getName());
							markerManager.focusMarker(marker);
						}
						
						// Touches on the container are forwarded to the pager, so swipes outside
						// the pager's bounds still move the cards.
						container.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return pager.dispatchTouchEvent(event);
							}
						});
					}else{
						Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
						
						// With no results the pager is hidden and only the user's marker remains.
						pager.setVisibility(View.GONE);
						markers.clear();
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(myLocationMarker);
						markerManager.redrawMarkers();
					}
				}
			}

			@Override
			public void onStart() {
				loadingView.show();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				loadingView.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc_me_btn:
			locate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (pageLimit > 2) {
			return;
		}
		// The bounds check skips pages with no marker, which can happen while markers and the
		// adapter are being rebuilt.
		if (position < markers.size()) {
			markerManager.focusMarker(markers.get(position));
		}
	}

	@Override
	public void onMarkerSelected(MarkerInfo info) {
		if (info == null) {
			return;
		}
		pager.setCurrentItem(info.getPoistion());
	}

	@Override
	public void onTipClicked(MarkerInfo info) {
		if (info == null) {
			return;
		}
		pager.setCurrentItem(info.getPoistion());
	}
}
