/*
 * Shows training organizations near a point on a Baidu map, with a swipeable pager of the same
 * organizations. Creating the view starts a one-shot location request. The first usable fix sets
 * the coordinates, places the user's marker and calls queryOrganizations. Each query rebuilds the
 * markers and the pager adapter, and each marker's position is its index in the organization list,
 * so a page change focuses the matching marker and a marker tap selects the matching page. A place
 * picked in the search screen (request code 0) replaces latitude, longitude, address and myMarker,
 * which are shared by the location callback, the search result and the query, and runs the same
 * query.
 */
package com.lanlelio.activity.wkxq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.train.RtsTrainOrg;
import com.lanlelio.imp.model.train.TrainOrgApi;
import com.lanlelio.imp.model.train.TrainingOrganizationEntity;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.MarkerOverlayManager.MarkerEventListener;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationQueryMapFragment extends BaseFragment implements
		OnPageChangeListener, OnClickListener, MarkerEventListener {
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerOverlay;
	private ZoomControlView zoomControl;

	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor markerIcon;

	private Button locateButton;
	ViewPager pager;
	private LinearLayout container;
	private TextView searchButton;
	private EditText searchText;

	private OrganizationPageAdapter pageAdapter;
	private MarkerInfo myMarker;
	/**
	 * Stays true until the first usable fix arrives. While it is true the locate button restarts
	 * location; after that the button only refocuses myMarker.
	 */
	private boolean needLocate = true;
	/**
	 * A pair of 0 and 0 means no position yet. onReceiveLocation only fills the pair while both
	 * are zero, so a place picked in search before the fix arrives is kept.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private String address;

	private List<TrainingOrganizationEntity> organizations=new ArrayList<TrainingOrganizationEntity>();;
	/**
	 * Entry i matches organizations entry i and pager page i; onPageSelected and the marker
	 * callbacks rely on this.
	 */
	private List<MarkerInfo> markers=new ArrayList<MarkerInfo>();;

	@Override
	protected final void loadData() {
		if (hasLoaded && !visible)
			return;
	}
	private boolean hasLoaded;//是否加载
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadingView = new LoadingDialog(getActivity());
		View rootView = inflater.inflate(
				R.layout.edu_mapquery_fragment_list, container, false);
		locateButton = (Button) rootView.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		zoomControl = (ZoomControlView) rootView
				.findViewById(R.id.locus_zoomview);
		mapView = (MapView) rootView.findViewById(R.id.locaticon_mapView);
		baiduMap = mapView.getMap();
		// The my-location layer has to be enabled for the configuration set in startLocation to
		// have any effect.
		baiduMap.setMyLocationEnabled(true);
		markerOverlay = new MarkerOverlayManager(mapView, getActivity());
		// Binds the zoom buttons to the overlay manager.
		markerOverlay.bindZoomControl(zoomControl);

		this.container = (LinearLayout) rootView.findViewById(R.id.container);

		searchButton = (TextView) rootView.findViewById(R.id.searchBtn);
		searchText = (EditText) rootView.findViewById(R.id.searchTxt);

		pager.setOnPageChangeListener(this);
		locateButton.setOnClickListener(this);
		searchText.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		initRefreshLayout(rootView);
		initFailureLayout(rootView);
		// The organization query waits for the first fix, or for a place picked in search.
		startLocation();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stops any running location request before the map view's resources are released.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	private void startLocation() {
		if (needLocate) {
			// Stops the old client before it is replaced, so a second client cannot also deliver
			// fixes.
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			// LocationReceiver is abstract, so an empty anonymous subclass is needed to create it.
			LocationReceiver receiver = new LocationReceiver() {
			};
			locationClient.registerLocationListener(receiver);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// The "all" address type makes getAddrStr return an address, and bd09ll asks for
			// coordinates in the system the Baidu map draws in.
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();
			locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, markerIcon));
		} else {
			// After the first fix only the stored marker is re-centred; no new request is made.
			markerOverlay.focusMarker(myMarker);
		}
	}

	abstract class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The needLocate check drops any fix that arrives after the first one has been
			// handled.
			if (location == null || mapView == null || !needLocate) {
				return;
			}
			// One-shot: the flag is cleared and the listener removed and stopped, so later fixes
			// are ignored.
			needLocate = false;
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
			if (latitude == 0 && longitude == 0) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			address = location.getAddrStr();

			myMarker = new MarkerInfo();
			// The marker is shown and the query run only for a non-zero position.
			if (latitude != 0 || longitude != 0) {
				myMarker = new MarkerInfo();
				myMarker.setLat(latitude);
				myMarker.setLng(longitude);
				markerOverlay.showCurrentLocation(myMarker);
				markerOverlay.redrawMarkers();
				queryOrganizations();
			}
		}

		

	}

	/**
	 * Asks for page 1 of organizations near the current longitude and latitude. A non-empty result
	 * rebuilds the markers, the pager and the focus. An empty or missing page list hides the pager
	 * and leaves only the user's marker. A null response body changes nothing.
	 */
	public final void queryOrganizations() {
		TrainOrgApi.getInstance().loadOrgList(1, longitude, latitude,
				new HttpCallback() {
					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onSuccess(Object object) {
						MstJsonResp res = (MstJsonResp) object;
						RtsTrainOrg orgs = (RtsTrainOrg) res.getData();
						if (orgs != null) {
							// Empties the previous list, which the current page adapter was built
							// on, before the field is pointed at the new page data.
							if (organizations != null)
								organizations.clear();
							organizations = orgs.getPageData();
							if (organizations != null
									&& organizations.size() > 0) {
								pager.setVisibility(View.VISIBLE);
								markerOverlay.clearMarkers();
								markerOverlay.showCurrentLocation(myMarker);
								markers.clear();
							for (int i = 0; i < organizations.size(); i++) {
								TrainingOrganizationEntity obj = organizations
										.get(i);
								MarkerInfo marker = new MarkerInfo();
								marker.setLat(obj.getLat());
								marker.setLng(obj.getLng());
								marker.setTitle(obj.getName());
								// The index lets onMarkerSelected and onTipClicked select page i
								// of the pager.
								marker.setPoistion(i);
								markers.add(marker);
							}
							// The list is handed to the overlay directly. Registering this
							// fragment as listener routes marker taps back to the pager.
							markerOverlay.markers = markers;
							markerOverlay.listener = OrganizationQueryMapFragment.this;
							markerOverlay.redrawMarkers();
							pageAdapter = new OrganizationPageAdapter(getActivity(),organizations,address);
							pager.setAdapter(pageAdapter);
							pager.setOffscreenPageLimit(0);
							pager.setPageMargin(5);
							// Focuses the first organization so the map matches page 0 of the new
							// adapter.
							MarkerInfo marker = new MarkerInfo();
							if(organizations.size()>0){
								marker.setLat(organizations.get(0).getLat());
								marker.setLng(organizations.get(0).getLng());
								marker.setTitle(organizations.get(0).getName());
								markerOverlay.focusMarker(marker);
							}
							// 容器的触摸事件交给 ViewPager 处理
							container.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									return pager.dispatchTouchEvent(event);
								}
							});
							}else{
								Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
								pager.setVisibility(View.GONE);
								markers.clear();
								markerOverlay.clearMarkers();
								markerOverlay.showCurrentLocation(myMarker);
								markerOverlay.redrawMarkers();
							}
						}
						
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable arg2) {
						loadingView.dismiss();
						// The failure layout's retry leads to onRetry.
						showFailure();
					}
				});
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		// A re-query needs both coordinates to be non-zero. Otherwise startLocation runs, and once
		// a fix has been handled it only refocuses myMarker.
		if (longitude != 0 && latitude != 0) {
			queryOrganizations();
		} else {
			startLocation();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loc_me_btn:
			startLocation();
			break;
		case R.id.searchBtn:
		// The search button and the search text both open the search list with request code 0; its
		// reply is handled in onActivityResult.
		case R.id.searchTxt:
			Intent intent = new Intent(getActivity(),
					EducationDegreeInquireList.class);
			intent.putExtra("title", "机构查询");
			intent.putExtra("hint", "输入地址位置查询");
			startActivityForResult(intent, 0);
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
		// Guards against a page index beyond markers, for example after an empty result has
		// cleared the list.
		if (position < markers.size())
			markerOverlay.focusMarker(markers.get(position));
	}

	@Override
	public final void onTipClicked(MarkerInfo marker) {
		// The marker's position equals its pager page index, as set in queryOrganizations.
		if (marker != null)
			pager.setCurrentItem(marker.getPoistion());
	}

	@Override
	public final void onMarkerSelected(MarkerInfo marker) {
		if (marker != null)
			pager.setCurrentItem(marker.getPoistion());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data returned, only a toast is shown; the current position and results stay.
		if (data == null){
			Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
		case 0:
			Bundle bundle = data.getExtras();
			// The picked place overrides the coordinates. Because they are now non-zero, a later
			// location fix cannot overwrite them.
			address = bundle.getString("title");
			latitude = bundle.getDouble("lat");
			longitude = bundle.getDouble("lng");
			if (myMarker == null) {
				myMarker = new MarkerInfo();
			}
			myMarker.setLat(latitude);
			myMarker.setLng(longitude);
			markerOverlay.showCurrentLocation(myMarker);
			markerOverlay.redrawMarkers();
			queryOrganizations();
			break;

		default:
			break;
		}
	}
}
