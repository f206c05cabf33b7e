/*
 * Shows schools near a position on a Baidu map, with a swipeable pager of school cards kept in
 * step with the map markers. onCreateView wires the views and starts a location client. The first
 * usable fix stores latitude, longitude and address, places currentMarker and calls querySchools,
 * which rebuilds markerInfos from the reply, redraws the overlay and fills the pager. An address
 * picked in EducationDegreeInquireList under request code 0 overwrites the position and queries
 * again. Page changes focus the matching marker, and marker taps move the pager, so markerInfos
 * index i and pager page i must describe the same school.
 */
package com.lanlelio.activity.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.lanlelio.activity.education.SchoolInfoPageAdapter;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.imp.model.education.ui.RtsShools1;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

public class EduMapQueryFragment extends BaseFragment implements
ViewPager.OnPageChangeListener,  View.OnClickListener, MarkerOverlayManager.MarkerEventListener{
	private MapView mapView;
	private BaiduMap baiduMap;
	private Button btnSearcher;
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	private LocationClient locationClient; 
	private MarkerInfo currentMarker;
	private MarkerOverlayManager markerManager;
	private ZoomControlView zoomControl;
	/**
	 * firstLocate stays true until a location callback brings a nonzero position; from then on the
	 * listener ignores fixes and the locate button only refocuses the map.
	 */
	private boolean firstLocate = true,
			dataLoaded;
	private TextView searchButton;
	private EditText searchEdit;

	@Override
	protected final void loadData() {
		if (dataLoaded && !visible) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg1, Bundle arg2) {
		// loadingView is not declared in this class, so it is an inherited field; the query
		// callbacks show and dismiss it.
		loadingView = new LoadingDialog(getActivity());
		View view = inflater.inflate(R.layout.edu_mapquery_fragment_list, arg1, false);
		btnSearcher = (Button) view.findViewById(R.id.loc_me_btn);
		pager = (ViewPager) view.findViewById(R.id.pager);
		zoomControl = (ZoomControlView) view.findViewById(R.id.locus_zoomview); 
		mapView = (MapView) view.findViewById(R.id.locaticon_mapView);
        baiduMap = mapView.getMap();
        // The location layer must be enabled here for the MyLocationConfiguration set in
        // initLocation to show anything.
        baiduMap.setMyLocationEnabled(true);
        markerManager = new MarkerOverlayManager(mapView, getActivity());
		markerManager.bindZoomControl(zoomControl);
		container = (LinearLayout) view.findViewById(R.id.container);
		searchButton = (TextView) view.findViewById(R.id.searchBtn);
		searchEdit = (EditText) view.findViewById(R.id.searchTxt);
		// Registering the pager listener makes onPageSelected keep the focused marker in step with
		// the visible card.
		pager.setOnPageChangeListener(this);
		btnSearcher.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Called last because the location callback uses markerManager and mapView, which must
		// already be assigned.
		initLocation();
		return view;
	}
	
    /** 
     * 初始化定位 
     */ 
    private void initLocation(){  
    	
        // Until the first fix each call stops the earlier location client and starts a new one.
        // Later calls, from the locate-me button, just refocus the map on currentMarker.
        if(firstLocate){  
            if (locationClient != null) locationClient.stop();
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;//设置定位模式 
            //初始化LocationClient类  
            locationClient = new LocationClient(getActivity());   
            //注册监听函数  
            locationClient.registerLocationListener(new LocationListener() {});
            // GPS is on, and address type "all" lets getAddrStr return the address stored in
            // address. The bd09ll coordinates match the map's own coordinate system, so fixes can
            // be drawn without conversion.
            LocationClientOption option = new LocationClientOption();  
            //打开GPS                    
            option.setOpenGps(true);
            option.setAddrType("all");			
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option); //使用设置  
            locationClient.start(); //开始定位  
              
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(  
                    locationMode, true, locationIcon));  
  
        }else{
        	markerManager.focusMarker(currentMarker);
        }  
    }  
	
	ViewPager pager;
	private LinearLayout container;
	/**
	 * Replaced by each successful reply's page data, while markerInfos stays the same list object
	 * and is cleared and refilled.
	 */
	private List<RstSchoolInfo> schoolInfos = new ArrayList<RstSchoolInfo>();
	private List<MarkerInfo> markerInfos = new ArrayList<MarkerInfo>();
	private SchoolInfoPageAdapter pageAdapter;

	private String address;
	/**
	 * Zero in both coordinates means "no position yet"; the location listener and the 0,0 check
	 * rely on this.
	 */
	private double latitude = 0, longitude = 0;
	
	/**
	 * Sends the stored latitude and longitude. On success a nonempty list rebuilds the markers and
	 * the pager; an empty list hides the pager and leaves only the current-location marker. A null
	 * data object changes nothing.
	 */
	public final void querySchools() {
		EducationRequests.getInstance().searchSchools("1",0,null,latitude, longitude,new HttpCallback() {
			
			@Override
			public void onSuccess(Object t) {
				MstJsonResp resp = (MstJsonResp) t;
				RtsShools1 result = (RtsShools1) resp.getData();
				if(result != null) {
					if (schoolInfos != null) {
						schoolInfos.clear();
					}
					schoolInfos = result.getPageData();
					if (schoolInfos != null && schoolInfos.size() > 0) {
						pager.setVisibility(View.VISIBLE);
						// The overlay is cleared, then the user's own marker is put back, so the
						// current position survives each redraw.
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(currentMarker);
						markerInfos.clear();
						for (int i = 0; i < schoolInfos.size(); i++) {
							RstSchoolInfo schoolInfo = schoolInfos.get(i);
							MarkerInfo markerInfo = new MarkerInfo();
							markerInfo.setLat(schoolInfo.getLat());
							markerInfo.setLng(schoolInfo.getLng());
							markerInfo.setTitle(schoolInfo.getSchoolName());
							// The loop index is kept as the marker's position, which
							// onMarkerSelected and onTipClicked use as the pager page.
							markerInfo.setPoistion(i);
							markerInfos.add(markerInfo);
						}
						// The list and the listener go straight into the manager's fields before
						// redrawMarkers, which draws from them.
						markerManager.markers = markerInfos;
						markerManager.listener = EduMapQueryFragment.this;
						markerManager.redrawMarkers();
						pageAdapter = new SchoolInfoPageAdapter(getActivity(), schoolInfos,address);
						pager.setAdapter(pageAdapter);
						// ViewPager raises any limit below 1 to 1, so one page on each side is
						// still kept alive.
						pager.setOffscreenPageLimit(0);
						pager.setPageMargin(5);
						// Focuses on the first school, which matches page 0 shown after
						// setAdapter. The size check always passes, since this branch already
						// requires a nonempty list.
						MarkerInfo markerInfo = new MarkerInfo();
						if(schoolInfos.size()>0) {
							markerInfo.setLat(schoolInfos.get(0).getLat());
							markerInfo.setLng(schoolInfos.get(0).getLng());
							markerInfo.setTitle(schoolInfos.get(0).getSchoolName());
							markerManager.focusMarker(markerInfo);
						}
						// Touches on the surrounding container are passed to the pager, so swipes
						// outside the card area still change pages.
						container.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return pager.dispatchTouchEvent(event);
							}
						});
					} else {
						Toast.makeText(getActivity(), "未查询到相应数据！", Toast.LENGTH_SHORT).show();
						pager.setVisibility(View.GONE);
						markerInfos.clear();
						markerManager.clearMarkers();
						markerManager.showCurrentLocation(currentMarker);
						markerManager.redrawMarkers();
					}
				}
			}
			
			@Override
			public void onStart() {
				 // The dialog is dismissed in both onFinish and onFailure, so it closes whichever
				 // way the request ends.
				 loadingView.show();
				super.onStart();
			}
			@Override
			public void onFinish() {
				 loadingView.dismiss();
				super.onFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				 loadingView.dismiss();
			}
		});
	}

	/**
	 * Abstract with no abstract methods, so it is created as an empty anonymous subclass in
	 * initLocation.
	 */
	abstract class LocationListener implements BDLocationListener{
		 
		@Override 
		public void onReceiveLocation(BDLocation location) {  
			// Once firstLocate is false, later fixes are dropped, so the stream of location
			// updates does not re-query.
			if (location == null || mapView == null || !firstLocate)  
				return;   
			// A position already chosen in onActivityResult is kept. For example, lat 22.5 picked
			// before the first fix stays 22.5, but the address is still overwritten from the fix.
			if(latitude == 0 && longitude == 0) {
				latitude = location.getLatitude();  
				longitude = location.getLongitude(); 
			}
			address = location.getAddrStr();//获取地址
		    currentMarker = new MarkerInfo();  
			// A fix at exactly 0,0 counts as no position, so no query is sent and firstLocate stays.
			if(latitude!=0||longitude!=0) {
				firstLocate=false;
			    currentMarker = new MarkerInfo();  
				currentMarker.setLat(latitude); 
				currentMarker.setLng(longitude);  
				markerManager.showCurrentLocation(currentMarker);
				markerManager.redrawMarkers();
				querySchools();
			}
			
		}
	       
	} 
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.loc_me_btn:
			initLocation();
			break;
		// The button and the text field both open the address search with request code 0, the only
		// code onActivityResult handles.
		case R.id.searchBtn:
		case R.id.searchTxt: 
			Intent intent = new Intent(getActivity(), EducationDegreeInquireList.class);
			intent.putExtra("title", "学校查询");
			intent.putExtra("hint", "输入地址位置查询");
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Guards against pages for which no marker exists yet, for example when markerInfos has
		// just been cleared.
		if (position <markerInfos.size()) {
			markerManager.focusMarker(markerInfos.get(position));
		}
	}
	@Override
	public final void onMarkerSelected(MarkerInfo markerInfo) {
		// The stored position doubles as the page index, set to the loop index in querySchools.
		if (markerInfo != null) {
			pager.setCurrentItem(markerInfo.getPoistion());
		}
	}
	@Override
	public final void onTipClicked(MarkerInfo markerInfo) {
		if (markerInfo != null) {
			pager.setCurrentItem(markerInfo.getPoistion());
		}
	}
	@Override
	public void onDestroyView() {
		// Stopping the client ends location callbacks that would otherwise touch this fragment's
		// views after they are gone.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		mapView.onDestroy();
		super.onDestroyView();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Null data, as when the search screen is left without a choice, shows a prompt and
		  // keeps the current position.
		  if (data == null) {
              Toast.makeText(getActivity(), "请输入地址或选择位置", Toast.LENGTH_SHORT).show();
              return;
          }
          switch (requestCode) {
              case 0: // 返回结果
                  Bundle bundle = data.getExtras();
                  // Bundle.getDouble returns 0.0 for a missing key, so a reply without lat and lng
                  // queries at 0,0.
                  address = bundle.getString("title");
  				  latitude = bundle.getDouble("lat");
  				  longitude = bundle.getDouble("lng"); 
  				  // currentMarker is still null if no location callback has arrived yet.
  				  if (currentMarker == null) {
  				      currentMarker = new MarkerInfo();
  				  }
  				  currentMarker.setLat(latitude); 
  				  currentMarker.setLng(longitude); 
                  markerManager.showCurrentLocation(currentMarker);
                  markerManager.redrawMarkers();
                  querySchools();
                  break;
              default:
                  break;
          }
	}
	
}
