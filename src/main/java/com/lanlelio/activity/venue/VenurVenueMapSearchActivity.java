/*
 * Shows a map that locates the user once, puts a marker at that spot, and then searches for venues
 * near it. Each venue becomes both a numbered map marker and a page in a `ViewPager`, and the two
 * stay in step: selecting page i focuses `markers.get(i)`, and tapping a marker or its tip moves
 * the pager to the marker's position minus one. The search button opens another screen for a
 * result; a returned point replaces the user marker and runs the venue search again. `firstLocate`
 * is shared between `locate()` and the location listener: until the first fix arrives, `locate()`
 * sets up and starts a location client, and after that it only refocuses on `myMarker`.
 */
package com.lanlelio.activity.venue;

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
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.activity.venue.adapter.VenueMapViewPageAdapter;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.venue.RstVenue;
import com.lanlelio.imp.model.venue.RtsVenues;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/***
 * 地图找场馆
 */
public class VenurVenueMapSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {   
    /**
     * Page i shows `venues.get(i)`, which matches `markers.get(i)`, whose marker position is i +
     * 1.
     */
    ViewPager viewPager;
    /***
     * 头部
     */
    private UIBackView backView;
    /**
     * 按钮
     */
    private Button locationButton;
    /**
     * ViewPager 所在的容器
     */
    private LinearLayout container;
    /**
     * 检索信息
     */
    private EditText searchText;
    /***
     * 检索
     */
    private TextView searchButton;
    /**
     * 地图缩放控件
     */
    private ZoomControlView zoomControl;
    /**
     * 地图控件
     */
    private MapView mapView;
    /**
     * 地图展示内容
     */
    private BaiduMap baiduMap;
   
    /**
     * Draws the venue markers and the user's marker. This class assigns its `markers` list and its
     * `listener` directly, then calls `redrawMarkers`.
     */
    private MarkerOverlayManager mapHelper;
    /**
     * 定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
     */
    private LocationClient locationClient;
    
    /**
     * 定位类型
     */
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * 地图图标
     */
    private BitmapDescriptor markerIcon;
    /**
     * 定位查询结果页面匹配的用户标注
     */
    private MarkerInfo myMarker;
    /***
     * 首次定位
     */
    private boolean firstLocate = true;
    /***
     * 纬度
     */
    private double latitude = 0;
    /**
     * 经度
     */
    private double longitude = 0;
    /**
     * 查询结果集合
     */
    private List<RstVenue> venues;
    /**
     * Never changed in this class. It is passed to `setOffscreenPageLimit` and is part of the
     * check in `onPageSelected`, where the value 0 always passes the `<= 2` test.
     */
    int offscreenPageLimit = 0;
    /**
     * Taken from the first fix's address string, or from the title returned by the search screen.
     * It is handed to each new page adapter.
     */
    private String city;
    /**
     * 标记列表
     */
    private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
    /**
     * Rebuilt on every successful search that returns at least one venue.
     */
    private VenueMapViewPageAdapter pageAdapter;
    /**
     * Declared abstract but has no abstract methods. `locate()` creates it through an empty
     * anonymous subclass, and the same object also serves as the marker event listener.
     */
    abstract class MapLocationListener implements BDLocationListener, MarkerOverlayManager.MarkerEventListener {
    	@Override
    	public void onReceiveLocation(BDLocation location) {
    		// mapView 销毁后不在处理新接收的位置
    		if (location == null || mapView == null) {
    			return;
    		}
    		
    		// Only the first fix is used. Later fixes from the still-running client reach this
    		// method and are ignored, until `onDestroy` stops the client.
    		if (VenurVenueMapSearchActivity.this.firstLocate) {
	    		VenurVenueMapSearchActivity.this.firstLocate = false;
	    		// A latitude and longitude of 0,0 mean no position has been stored yet. Only then
	    		// are the fix's coordinates and address copied into the fields.
	    		if (VenurVenueMapSearchActivity.this.latitude == 0 && VenurVenueMapSearchActivity.this.longitude == 0){
	    			VenurVenueMapSearchActivity.this.latitude = location.getLatitude();
	    			VenurVenueMapSearchActivity.this.longitude = location.getLongitude();
	    			VenurVenueMapSearchActivity.this.city = location.getAddrStr();
	    			// 去掉地址开头的“中国广东省”
	    			if (VenurVenueMapSearchActivity.this.city != null && VenurVenueMapSearchActivity.this.city.startsWith("中国广东省")){
	    				// Removes the five characters of that prefix, leaving the rest of the
	    				// address as `city`.
	    				VenurVenueMapSearchActivity.this.city = VenurVenueMapSearchActivity.this.city.substring(5);
	    			}
	    		}
	    		// Ensures `myMarker` is never null after the first fix, even when no coordinates
	    		// are known. `locate()` later focuses this marker.
	    		VenurVenueMapSearchActivity.this.myMarker = new MarkerInfo();   
	    		// 自动定位时
	    		if (!(VenurVenueMapSearchActivity.this.latitude == 0 && VenurVenueMapSearchActivity.this.longitude == 0)) {	    		
		    		VenurVenueMapSearchActivity.this.myMarker = new MarkerInfo();
		    		VenurVenueMapSearchActivity.this.myMarker.setLat(VenurVenueMapSearchActivity.this.latitude);
		    		VenurVenueMapSearchActivity.this.myMarker.setLng(VenurVenueMapSearchActivity.this.longitude);
		    		// 显示当前位置marker，并重新居中地图
		    		VenurVenueMapSearchActivity.this.mapHelper.showCurrentLocation(VenurVenueMapSearchActivity.this.myMarker);
		    		// 监听标记事件
		    		VenurVenueMapSearchActivity.this.mapHelper.listener = this;
		    		// Redrawn after the listener is set, so the markers being drawn report
		    		// selections back to this listener.
		    		VenurVenueMapSearchActivity.this.mapHelper.redrawMarkers();
		    		// The venue search runs only after a fix has supplied coordinates. If the
		    		// position is still 0,0, no search is made.
		    		searchVenues(VenurVenueMapSearchActivity.this.latitude, VenurVenueMapSearchActivity.this.longitude);
	    		} 
    		}
    	}

    	@Override
    	public void onMarkerSelected(MarkerInfo marker) {
    		// Venue markers carry position i + 1, and the user marker is never given a position
    		// here, so 0 is skipped. A marker at position 3 selects page 2.
    		if (marker.getPoistion() != 0) {
    			VenurVenueMapSearchActivity.this.viewPager.setCurrentItem(marker.getPoistion() - 1);
    		}

    	}

    	@Override
    	public void onTipClicked(MarkerInfo marker) {
    		if (marker != null) {
    			// Unlike `onMarkerSelected`, this path does not check for position 0, so it relies
    			// on the tip belonging to a venue marker.
    			VenurVenueMapSearchActivity.this.viewPager.setCurrentItem(marker.getPoistion() - 1);
    		}
    	}
    }
    
    /**
     * 查询场馆列表
     * @param latitude 纬度  
     * @param longitude 经度 
     */     
    private void searchVenues(double latitude, double longitude) {
    	// 查询场馆列表信息
    	VenueApi.getInstance().searchVenues(
    			this, 
    			"1", 
    			null, 
    			null, 
    			String.valueOf(latitude), 
    			String.valueOf(longitude), 
    			null, 
    			null, 
    			null, 
    			new HttpCallback() {

    		@Override
    		public void onStart() {
    			super.onStart();
    			// 加载中提示
    			if (loadingView != null) {
    				loadingView.show();
    			}
    		}

    		@Override
    		public void onSuccess(Object resp) {
    			// The response data is cast straight to `RtsVenues`; any other payload type throws
    			// `ClassCastException` here.
    			RtsVenues venues = (RtsVenues)((MstJsonResp)resp).getData();
    			if (venues != null) {
    				// Replaces the stored result list with this page's data. `onActivityResult`
    				// later clears this same list before a new search.
    				VenurVenueMapSearchActivity.this.venues = venues.getPageData();            
    				// 定位成功，将查询结果显示在ViewPager中
    				if(VenurVenueMapSearchActivity.this.venues.size() > 0){
    					// Venue i becomes a marker at position i + 1. For example, the third venue
    					// gets position 3, which maps back to page index 2.
    					for (int i = 0; i < VenurVenueMapSearchActivity.this.venues.size();i ++){
    						MarkerInfo marker = new MarkerInfo();
    						marker.setLat(VenurVenueMapSearchActivity.this.venues.get(i).getLat());
    						marker.setLng(VenurVenueMapSearchActivity.this.venues.get(i).getLng());
    						marker.setTitle(VenurVenueMapSearchActivity.this.venues.get(i).getName());
    						marker.setPoistion(i + 1);
    						marker.setType(0);
    						VenurVenueMapSearchActivity.this.markers.add(marker);
    					}
    					// 更新标记列表
    					VenurVenueMapSearchActivity.this.mapHelper.markers = VenurVenueMapSearchActivity.this.markers;
    					// Redrawn after the list is handed to the helper, so the new venue markers
    					// appear on the map.
    					VenurVenueMapSearchActivity.this.mapHelper.redrawMarkers();
    					
    					List<RstVenue> pageData = VenurVenueMapSearchActivity.this.venues;
    					// The pager is built from the same list as the markers, which keeps page
    					// index, venue index and marker position minus one aligned.
    					VenurVenueMapSearchActivity.this.pageAdapter = new VenueMapViewPageAdapter(
    							VenurVenueMapSearchActivity.this,
    							pageData,
    							VenurVenueMapSearchActivity.this.city,
    							VenurVenueMapSearchActivity.this.latitude,
    							VenurVenueMapSearchActivity.this.longitude);
    					// 设置适配器
    					VenurVenueMapSearchActivity.this.viewPager.setAdapter(VenurVenueMapSearchActivity.this.pageAdapter);
    					// 设置管理器要保留在每一侧的页面数
    					VenurVenueMapSearchActivity.this.viewPager.setOffscreenPageLimit(VenurVenueMapSearchActivity.this.offscreenPageLimit);
    					// 页面边距
    					VenurVenueMapSearchActivity.this.viewPager.setPageMargin(5);
    					// 显示当前位置marker，并重新居中地图            				
    					VenurVenueMapSearchActivity.this.mapHelper.focusMarker(VenurVenueMapSearchActivity.this.myMarker);
    					// 触摸事件的触发
    					VenurVenueMapSearchActivity.this.container.setOnTouchListener(new View.OnTouchListener() {
    						@Override
    						public boolean onTouch(View v, MotionEvent event) {
    							// Touches anywhere in the container are forwarded to the pager, so
    							// a swipe outside the pager's own bounds still turns pages.
    							return VenurVenueMapSearchActivity.this.viewPager.dispatchTouchEvent(event);
    						}
    					});
    				}// 场馆条目大于0
    			}// venues not null     
    		}

    		@Override
    		public void onFinish() {
    			// 加载完成取消提示
    			if (loadingView != null) {
    				loadingView.dismiss();
    			}
    			// The loading dialog is dismissed before the base callback finishes.
    			super.onFinish();
    		}

    		// On failure no message is shown; only the loading dialog is dismissed.
    		@Override
    		public void onFailure(int statusCode, String errMsg, Throwable e) {
    			// 获取信息失败                            	            	
    			if (loadingView != null) {
    				loadingView.dismiss();
    			}
    		}

    	});

    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.activity_venue_mapinquire);
        this.backView = (UIBackView) findViewById(R.id.back);
        this.locationButton = (Button) findViewById(R.id.location_button);
        this.container = (LinearLayout)findViewById(R.id.container);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.zoomControl = (ZoomControlView) findViewById(R.id.locus_zoomview);
        this.mapView = (MapView) findViewById(R.id.locaticon_mapView);
        this.baiduMap = this.mapView.getMap();
        // Turns on the map's location layer, which `locate()` then configures.
        this.baiduMap.setMyLocationEnabled(true);

        // The helper draws on this map view and is bound to the zoom control below.
        this.mapHelper = new MarkerOverlayManager(this.mapView, this);
        this.mapHelper.bindZoomControl(this.zoomControl);
        this.searchText = (EditText)findViewById(R.id.searchTxt);
        this.searchButton = (TextView)findViewById(R.id.searchBtn);
        // 滑动监听
        this.viewPager.setOnPageChangeListener(this);
           
        this.locationButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchText.setOnClickListener(this);

        // Starts with an empty map before the first fix or search adds markers.
        this.mapHelper.clearMarkers();
        this.backView.setAddActivty(this);
        this.backView.setTitleText("宝安场馆");        
        // `firstLocate` is still true at this point, so this call creates and starts the location
        // client.
        locate();
    }
    
    @Override
    protected void onPause() {
        // The map view receives the activity's pause and resume calls, which the map SDK expects.
        this.mapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时停止定位
        this.locationClient.stop();
        // `locationClient` is created by the `locate()` call in `onCreate`, so it is set by the
        // time `onDestroy` stops it above.
        this.mapView.onDestroy();
        if (loadingView != null) {
        	loadingView.dismiss();
        }
        super.onDestroy();
    }
    
    /***
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		// Every search id follows the same path: it opens the search screen with request code 0,
		// and `onActivityResult` handles what comes back.
		switch (v.getId()) {
		// 检索
		case R.id.searchBar:
		case R.id.searchBtn:
		case R.id.searchTxt:
			Intent intent = new Intent(this, EducationDegreeInquireList.class);
			intent.putExtra("title", "场馆查询");
			intent.putExtra("hint", this.getResources().getString(R.string.search_venue));
            // Request code 0 is the `case 0` branch in `onActivityResult`.
            startActivityForResult(intent, 0);
			break;
			// 定位事件
		case R.id.location_button:
			locate();
			break; 

		default:
			break;
		}		
	}
	
	/**
	 * 定位事件
	 */
	private void locate() {
		// `firstLocate` is cleared only when the listener receives its first fix, so this branch
		// runs on every call until then.
		if (this.firstLocate) {
			// 定位初始化
			this.locationClient = new LocationClient(this);
			// The empty anonymous body is needed because `MapLocationListener` is declared
			// abstract.
			this.locationClient.registerLocationListener(new MapLocationListener() { });

			LocationClientOption option = new LocationClientOption();
			// 设置是否打开gps进行定位
			option.setOpenGps(true);
			// 返回的定位结果包含地址信息
			option.setAddrType("all");
			// 设置百度经纬度坐标系格式
			option.setCoorType("bd09ll");

			this.locationClient.setLocOption(option);
			// 启用定位
			this.locationClient.start();
			// The location layer is set to NORMAL mode with direction display enabled, using
			// `markerIcon` as its icon.
			this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
			this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(this.locationMode, true, this.markerIcon));

		} else {
			// 直接移动到用户所在位置
			 mapHelper.focusMarker(this.myMarker);
		}
	}

	/**
	 * Scroll callbacks are unused; only `onPageSelected` keeps the map in step with the pager.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
    	// Because `offscreenPageLimit` is 0, this reduces to a bounds check. With 5 markers, only
    	// positions 0 to 4 focus a marker, and a larger index is ignored.
    	if(this.offscreenPageLimit <= 2 && position < this.markers.size()){
    		mapHelper.focusMarker(this.markers.get(position));
    	}		    			        		
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any return without data, including backing out of the search screen, shows this toast
    	// whatever the request code.
    	if (data == null) {
    		// 定位失败
    		Toast.makeText(VenurVenueMapSearchActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
    	}else {
    		switch (requestCode) {
			case 0:
            	Bundle bundle = data.getExtras();
            	// The keys `title`, `lat` and `lng` must match the extras the search screen puts
            	// in its result.
            	String address = bundle.getString("title"); 
				double latitudem = bundle.getDouble("lat");
				double lontitudem = bundle.getDouble("lng");
				this.city = address;
				// A zero in either coordinate counts as no point. For example, lat 22.5 with lng 0
				// is ignored, although `city` has already been updated above.
				if(latitudem != 0 && lontitudem !=0){
				    this.mapHelper.clearMarkers();
				    // `venues` is still null until the first successful search, hence this check.
				    if (this.venues != null) {
				        this.venues.clear();
				    }
				//用户标注      					
					if(this.myMarker == null){
						// Created only when no fix or earlier result has produced a marker.
						this.myMarker = new MarkerInfo();
					}
					
					this.myMarker.setLat(latitudem);
					this.myMarker.setLng(lontitudem);
					this.myMarker.setTitle(address);
					
					// The chosen point replaces the user marker on the map and becomes the new
					// search centre.
					this.mapHelper.showCurrentLocation(this.myMarker);
					this.mapHelper.redrawMarkers();
					// Searches around the chosen point. The new venue markers and pager pages are
					// built in the search callback.
					searchVenues(latitudem, lontitudem);
				}
				break;
			default:
				break;
			}
    	}    	
    }
}
