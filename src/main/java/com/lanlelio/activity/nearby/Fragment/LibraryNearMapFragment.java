/*
 * Shows nearby libraries as markers on a map, paired with a swipeable card pager, and filters them
 * by a type code shared with the host activity. When the view is first created a location client
 * starts, and its first fix becomes the my-location marker and triggers loadLibraries. Coordinates
 * the host already holds take precedence over the fix. Each successful response rebuilds the
 * marker list and the pager adapter with matching indices, so selecting a page focuses a marker
 * and tapping a marker selects a page. The filter changes through the tips picker, or when the
 * fragment is shown again after the host's type or coordinates changed.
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
import com.lanlelio.activity.nearby.Adapter.LibraryPageAdapter;
import com.lanlelio.activity.nearby.LibraryNearActivity;
import com.lanlelio.imp.ItemValue;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.nearby.NearbyApi;
import com.lanlelio.imp.model.nearby.RstLibrary;
import com.lanlelio.imp.model.nearby.RstLibrarys;
import com.lanlelio.util.PickerDialogHelper;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;
import com.lanlelio.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view of nearby libraries.
 */
public class LibraryNearMapFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,MarkerOverlayManager.MarkerEventListener{
	/**
	 * Card pager whose page index equals the MarkerInfo position set in loadLibraries.
	 */
	ViewPager pager;
	private LibraryPageAdapter pageAdapter;
	private ZoomControlView zoomView;
	private MapView mapView;
	private BaiduMap baiduMap;
	private MarkerOverlayManager markerManager;
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	/**
	 * Host activity, read and written for searchType, searchName, coordinates and the title.
	 */
	LibraryNearActivity libraryActivity;
	private Button locateButton;// 定位
	private Activity hostActivity;
	private LinearLayout container;

	/**
	 * Set in onHiddenChanged when the host's type or coordinates differ from the ones last used
	 * here, and checked there to decide whether to reload.
	 */
	private boolean needRefresh = false;
	/**
	 * True until the first location fix arrives; locate uses it to choose between starting the
	 * client and recentering on myLocationMarker.
	 */
	private boolean firstLocate = true;
	/**
	 * A value of 0 means no position is known yet; both coordinates must be nonzero before host
	 * values are copied in.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Passed to setOffscreenPageLimit; at 0 the check in onPageSelected never returns early, so
	 * selecting a page always focuses its marker.
	 */
	int pageLimit = 0;
	
	/**
	 * Replaced by each response's page data; index i here matches markers.get(i) and page i.
	 */
	private List<RstLibrary> libraries = new ArrayList<RstLibrary>();
	private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	
	private MarkerInfo myLocationMarker;
	private String selectedType;
	
	private ImageView tipsIcon;
	/**
	 * Parallel to typeCodes: entry i is the title shown for code i, and the same pairs feed the
	 * picker list.
	 */
	private final String[] typeNames = new String[] { "全部图书馆","自助图书馆", "社区阅读中心","图书馆","社区图书馆"};
	/**
	 * The null entry matches an unset type, as in onHiddenChanged where a null selectedType
	 * selects the first title.
	 */
	private final String[] typeCodes = new String[] { null,"2", "1","3","4" };
	private boolean loaded;
	
	@Override
	protected void loadData() {
		if (!loaded || !visible) {
			return;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		// Requires the fragment to be hosted by LibraryNearActivity, otherwise the cast throws
		// ClassCastException.
		libraryActivity = (LibraryNearActivity) getActivity();
		if(libraryActivity.latitude != 0&& libraryActivity.longitude != 0){
			latitude = libraryActivity.latitude;
			longitude =libraryActivity.longitude;
		}
		selectedType = libraryActivity.searchType;
		
		if(selectedType != null){
			for(int i=0;i<typeCodes.length;i++){
				if(selectedType.equals(typeCodes[i])){
					libraryActivity.showTitle(typeNames[i]);
				}
			}
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Null-safe inequality: a change from null to "2", or from "2" to null, both count as
			// a change.
			if(selectedType == null ? libraryActivity.searchType != null : !selectedType.equals(libraryActivity.searchType)){
				selectedType = libraryActivity.searchType;
				
				for(int i=0;i<typeCodes.length;i++){
					if(selectedType == null ? typeCodes[i] == null : selectedType.equals(typeCodes[i])){
						libraryActivity.showTitle(typeNames[i]);
					}
				}
				needRefresh = true;
			}
			// Coordinate changes trigger a refresh only when both the fragment and the host
			// already have nonzero positions. For example, a fragment still at (0,0) is not
			// updated here and waits for the location fix.
			if(latitude != 0 && longitude != 0 && libraryActivity.latitude != 0 && libraryActivity.longitude !=0){
				if(latitude != libraryActivity.latitude || longitude != libraryActivity.longitude){
					latitude = libraryActivity.latitude;
					longitude =libraryActivity.longitude;
					needRefresh = true;
				}
			}
			if(needRefresh){
				loadLibraries(selectedType);
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadingView = new LoadingDialog(getActivity());
		// The same layout and view ids are used by the terminal map fragment.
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
		tipsIcon.setVisibility(View.VISIBLE);
		tipsIcon.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.library_tips_selector));
		tipsIcon.setOnClickListener(this);

		pager.setOnPageChangeListener(this);

		locateButton.setOnClickListener(this);

		// Called last because locate uses baiduMap, and the location callback uses markerManager,
		// both created above.
		locate();
		return rootView;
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
		// Stops updates before the map is destroyed. Nulling the client lets a later onCreateView
		// start a new one if no fix has arrived yet; after a fix, firstLocate is false and locate
		// only recenters.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		mapView.onDestroy();
		super.onDestroyView();
	}

	/**
	 * Starts the location client once, while no fix has arrived and no client exists. After a fix
	 * it recenters on the user's marker. While a client is pending it does nothing.
	 */
	private void locate(){
		if (firstLocate && locationClient == null) {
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
		} else if (!firstLocate) {
			markerManager.focusMarker(myLocationMarker);
		}
	}
	
	/**
	 * Declared abstract with no abstract methods, so it is used through the empty anonymous
	 * subclass created in locate.
	 */
	abstract class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The firstLocate check means only the first fix is handled; later fixes from the
			// still-running client are ignored.
			if(location != null && mapView != null && firstLocate == true) {
				firstLocate = false;
				// The fix is used only when no position was taken from the host, and only then is
				// the fix's address stored as the host's searchName.
				if(latitude ==0 && longitude ==0){
					latitude = location.getLatitude();
					longitude =location.getLongitude();
					libraryActivity.searchName = location.getAddrStr();
				}
				
				myLocationMarker = new MarkerInfo();
				// Libraries are requested only when a position is known, so a fix of exactly (0,0)
				// shows nothing.
				if(latitude != 0 || longitude != 0){
					myLocationMarker = new MarkerInfo();
					myLocationMarker.setLat(latitude);
					myLocationMarker.setLng(longitude);
					markerManager.showCurrentLocation(myLocationMarker);
					markerManager.redrawMarkers();
					loadLibraries(selectedType);
				}
			}
		}
	}
	
	/**
	 * Records type as the filter in both the fragment and the host, then requests the first page
	 * of libraries near the current coordinates. The callbacks below rebuild the markers and pager
	 * from the response.
	 */
	public void loadLibraries(String type){
		if(type != "-1"){
			selectedType = type;
			libraryActivity.searchType = selectedType;
		}
		
		NearbyApi.getInstance().findLibraries(1, latitude, longitude,selectedType,new HttpCallback() {

			@Override
			public void onSuccess(Object obj) {
				MstJsonResp<RstLibrarys> resp = (MstJsonResp<RstLibrarys>) obj;
				RstLibrarys result = resp.getData();
				
				// A null data payload leaves the previous markers and pages on screen.
				if(result != null){
					if(libraries != null){
						libraries.clear();
					}
					libraries = result.getPageData();
					
					if(libraries != null && libraries.size() >0){
						pager.setVisibility(View.VISIBLE);
						
						// clearMarkers also removes the user's marker, so it is added back before
						// the library markers.
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(myLocationMarker);
						
						markers.clear();
						for(int i=0;i<libraries.size();i++){
							RstLibrary item = libraries.get(i);
							MarkerInfo marker = new MarkerInfo();
							marker.setLat(item.getLat());
							marker.setLng(item.getLng());
							marker.setTitle(item.getName());
							// This index is how onMarkerSelected and onTipClicked find the
							// matching page.
							marker.setPoistion(i);
							markers.add(marker);
						}
						markerManager.markers = markers;
						// Registering the listener routes marker and tip taps back to
						// onMarkerSelected and onTipClicked.
						markerManager.listener = LibraryNearMapFragment.this;
						markerManager.redrawMarkers();
						
						pageAdapter = new LibraryPageAdapter(getActivity(), libraries);
						pager.setAdapter(pageAdapter);
						pager.setOffscreenPageLimit(pageLimit);
						pager.setPageMargin(5);
						
						// The camera centers on the user's position rather than on the first
						// result.
						markerManager.focusMarker(myLocationMarker);
						
						// Touches on the container are forwarded to the pager, so swipes outside
						// the pager's own bounds still move the cards.
						container.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return pager.dispatchTouchEvent(event);
							}
						});
					}else{
						Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
						
						// With no results the pager is hidden and only the user's marker remains
						// on the map.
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
				super.onStart();
			}

			@Override
			public void onFinish() {
				loadingView.dismiss();
				super.onFinish();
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
		case R.id.iv_showtips:
			// The picker lists typeNames paired with typeCodes. Choosing an entry sets the title
			// and the host's type, then reloads with that code.
			final ListDialog dialog = new PickerDialogHelper(getActivity(), getList(typeNames, typeCodes)).dialog;
			dialog.itemListener = new ListDialog.OnItemSelectedListener() {
				@Override
				public void onItemSelected(ItemValue data) {
					dialog.dismiss();
					libraryActivity.showTitle(data.getName());
					libraryActivity.searchType = data.getValue();
					loadLibraries(data.getValue());
				}
			};
			break;
		default:
			break;
		}
	}

	/**
	 * Builds name/value pairs by index; typeCodes must be at least as long as typeNames, or
	 * indexing throws ArrayIndexOutOfBoundsException.
	 */
	private List<ItemValue> getList(String[] typeNames,String[] typeCodes){
		List<ItemValue> list = new ArrayList<ItemValue>();
		for(int i=0;i<typeNames.length;i++){
			ItemValue item = new ItemValue();
			item.setName(typeNames[i]);
			item.setValue(typeCodes[i]);
			list.add(item);
		}
		return list;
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
