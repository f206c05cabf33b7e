/*
 * Shows a Baidu map that locates the user, asks the server for the schools whose district covers
 * that point, and lists them as swipeable pages under the map. onCreate reads starting coordinates
 * and a school type from the intent and calls startLocation. The first accepted location fix, or a
 * point returned from the search list (request 14), feeds searchSchools. Its response rebuilds the
 * markers, draws the first school's polygon and fills the pager. Markers, schools and pager pages
 * share one index order, so a selected page focuses the marker and polygon with the same index,
 * and a tapped marker moves the pager to its stored position.
 */
package com.lanlelio.activity.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.adapter.MyViewPageAdapter;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.imp.model.education.ui.EducationRequests;
import com.lanlelio.imp.model.education.ui.RstSchoolInfo;
import com.lanlelio.imp.model.education.ui.RtsAcademic;
import com.lanlelio.imp.model.education.ui.RtsShools;
import com.lanlelio.util.PrefsCache;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图
 */
public class DegreeLocationActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        MarkerOverlayManager.MarkerEventListener {
    private BaiduMap baiduMap;
    private MapView mapView;
    private MyViewPageAdapter pagerAdapter;
    private MarkerOverlayManager mapHelper;// 百度地图辅助类
    /**
     * Built in the same order as schools, so marker i belongs to pager page i.
     */
    private List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
    private UIBackView backView;
    private Button locateButton;// 定位按钮
    private ViewPager pager;// 地图下方可以滑动的图片
    private LocationClient locationClient;
    private MarkerInfo myMarker;// 当前位置对象
    private BitmapDescriptor markerIcon;
    private MyLocationConfiguration.LocationMode locationMode;
    private ZoomControlView zoomControl; // 缩放控件
    /**
     * Cleared by the first accepted fix. After that, later fixes return early and startLocation
     * only re-shows myMarker.
     */
    private boolean firstLocate = true;// 是否是第一次定位
    /**
     * Starts at 0.0, and stays 0.0 when the intent lacks the extra because Bundle.getDouble
     * defaults to 0.0. onReceiveLocation treats 0,0 as "no coordinates yet".
     */
    private double lat=0.0;// 定位坐标
    private double lng=0.0;// 定位坐标
    private List<RstSchoolInfo> schools = new ArrayList<RstSchoolInfo>();
    public String address;// 自己坐标的位置名称
    private LinearLayout container;
    private List<String> polygonPoints;//多边形顶点坐标字符串数组
    private EditText searchEdit;
    private RelativeLayout guideLayout;// 首次使用查询学区功能的特权说明界面
    /**
     * Read from the FIRSRXQ preference. While it is on, the guide overlay stays visible; tapping
     * the overlay turns the flag off for later visits too.
     */
    private boolean guideShown = true;
    /**
     * Numeric string from 1 to 4, parsed by searchSchools. It is replaced by the type returned
     * from the search list.
     */
    public String schoolType;//学校类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_degree_inquire);
        backView = (UIBackView) findViewById(R.id.back);
        searchEdit = (EditText) findViewById(R.id.searchEd);
        locateButton = (Button) findViewById(R.id.loc_me_btn);
        zoomControl = (ZoomControlView) findViewById(R.id.locus_zoomview);
        mapView = (MapView) findViewById(R.id.locaticon_mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);// 允许当前定位
        mapHelper = new MarkerOverlayManager(mapView, this);
        mapHelper.bindZoomControl(zoomControl);
        container = (LinearLayout) findViewById(R.id.container);
        pager = (ViewPager) findViewById(R.id.pager);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_guaid);
        guideShown = PrefsCache.isFlagOn(context, "FIRSRXQ");
        if (!guideShown) {// 显示一次,用户点一下隐藏
            guideLayout.setVisibility(View.GONE);
        }
        searchEdit.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        // Marker and tip taps are routed back to onMarkerSelected and onTipClicked, which move the
        // pager.
        mapHelper.listener = this;
        pager.setOnPageChangeListener(this);
        mapHelper.clearMarkers();// 清除地图标记
        backView.setAddActivty(DegreeLocationActivity.this);
        backView.setTitleText("学区/学位查询");
        // The extras must be present; the type is read under the key shcoolType, the same key
        // onActivityResult uses.
        Bundle bundle = getIntent().getExtras();
        lat = bundle.getDouble("lat");
        lng = bundle.getDouble("lng");
        schoolType = bundle.getString("shcoolType");
        // myMarker holds the intent coordinates until the first fix replaces it.
        myMarker = new MarkerInfo();
        myMarker.setLat(lat);
        myMarker.setLng(lng);
        startLocation();
    }

    /**
     * 查询所属学校
     * @param schoolType
     *            学校类型
     * @param lat
     *            纬度
     * @param lng
     *            经度
     */
    public final void searchSchools(final String schoolType, Double lat,
   		 Double lng) {
   	 EducationRequests edrequest = EducationRequests.getInstance();
        double lngValue = lng;
        double latValue = lat;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric type, so
        // schoolType must be set before any search.
        int type = Integer.valueOf(schoolType);
        // 学校类型对应接口的类型编码
        String typeCode = null;
        // Maps UI types 1, 2, 3 and 4 to request codes 8, 4, 2 and 1. Any other number leaves
        // typeCode null, and it goes into params as null.
        if (type == 1) {
            typeCode = "8";
        } else if (type == 2) {
            typeCode = "4";
        } else if (type == 3) {
            typeCode = "2";
        } else if (type == 4) {
            typeCode = "1";
        }
        String url = ServerConfig.baseUrl + "education/school/doFindDistrict.do?";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("lng", lngValue);
        params.put("lat", latValue);
        params.put("type", typeCode);
        // The loading view is shown on start and hidden on finish or failure. A null result
        // changes nothing on screen.
        edrequest.httpClient.request(url, params, new HttpCallback<RtsShools>() {
       @Override
       public void onFinish()
       {
           super.onFinish();
           loadingView.dismiss();
       }

       @Override
       public void onStart()
       {
           super.onStart();
           loadingView.show();
       }

       @Override
       public void onFailure(int code, String msg, Throwable throwable)
       {
           loadingView.dismiss();
       }

       @Override
       public void onSuccess(RtsShools result) {
           if (result!=null) {
               // schools is replaced by the server list, so onPageSelected and request 15 work
               // only on the latest result.
               schools = new ArrayList<RstSchoolInfo>();
               schools = result.getData();
               if (schools != null && schools.size() > 0) {
                   mapHelper.clearMarkers();
                   // The map is cleared and the user's position drawn again before the school
                   // markers are rebuilt.
                   mapHelper.showCurrentLocation(myMarker);
                   markers = new ArrayList<MarkerInfo>();
                   for (int i = 0; i < schools.size(); i++) {
                       RstSchoolInfo school = schools.get(i);
                       MarkerInfo mark = new MarkerInfo();
                       mark.setLat(school.getLat());
                       mark.setLng(school.getLng());
                       mark.setTitle(school.getSchoolName());
                       // The stored index lets a tapped marker select the matching pager page.
                       mark.setPoistion(i);
                       // Only the first school is focused and has its district polygon drawn here.
                       // The other polygons are drawn as their pages get selected.
                       if(i == 0){
                    	   school.getLatLngs();
                           mapHelper.focusMarker(mark);
                           //汇聚覆盖物
                           polygonPoints = school.getPolygonPointList();
                       }
                       markers.add(mark);
                   }
                   if(polygonPoints.size()>0)
                   {
                	   mapHelper.drawPolygons(polygonPoints);
                   }
                   // The helper's marker list and listener are replaced before redrawMarkers draws
                   // them.
                   mapHelper.markers = markers;
                   mapHelper.listener = DegreeLocationActivity.this;
                   mapHelper.redrawMarkers();
                   showSchools(schools);
               } else {
		// An empty or null list still gives the pager an empty adapter before the toast is shown.
		schools = new ArrayList<RstSchoolInfo>();
		showSchools(schools);
		showToast("没有查询到相关信息");
               }
           }
       }
   	 });

    }

    /**
     * Builds a new adapter on every call and passes address so the pages can show the user's
     * location name. A null list leaves the pager as it was.
     */
    private void showSchools(List<RstSchoolInfo> list) {
        if (list != null) {
            pagerAdapter = new MyViewPageAdapter(DegreeLocationActivity.this,
                    list, address);
            pager.setAdapter(pagerAdapter);
            // ViewPager raises limits below 1 to 1, so one page on each side is still kept.
            pager.setOffscreenPageLimit(0); // 设置子页面数目
            pager.setPageMargin(5); // 设置pager_item页面间的间隙
            // Touches on the surrounding container are forwarded to the pager, so a swipe beside
            // the visible page also moves it.
            container.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return pager.dispatchTouchEvent(event);
                }
            });

        }
    }

    /**
     * 查询学校界面的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 14 comes back from the search list opened by the search box; request 15 carries
        // a house-number query result.
        switch (requestCode) {
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        mapHelper.clearMarkers();// 清除地图标记
                        markers.clear();
                        // The returned title becomes address and myMarker's title. The returned
                        // type and coordinates replace the current ones before a new search runs
                        // for that point.
                        Bundle bundle = data.getExtras();
                        address = bundle.getString("title");
                        schoolType = bundle.getString("shcoolType");
                         lat = bundle.getDouble("lat");
                         lng = bundle.getDouble("lng");
                        if (myMarker == null) {
                            myMarker = new MarkerInfo();
                        }
                        myMarker.setLat(lat);
                        myMarker.setLng(lng);
                        myMarker.setTitle(address);
                        mapHelper.showCurrentLocation(myMarker);
                        mapHelper.redrawMarkers();
                        searchSchools(schoolType, lat, lng);
                        break;
                    }
                    // With RESULT_OK but no data, the method returns before reaching
                    // super.onActivityResult.
                    return;
                }
                break;
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String communityName = bundle.getString("communityName");
                    String communityBuilding = bundle
                            .getString("communityBuilding");
                    String commNumber = bundle.getString("commNumber");
                    
                    //学位查询
                    RtsAcademic academic = (RtsAcademic) bundle.getSerializable("bean");
                          // On each school's page the query button is hidden and the entered
                          // community, building and number are shown. A null academic result shows
                          // the "occupied" text; otherwise the "not occupied" text is shown.
                          if (schools.size() > 0) {
		for (int i = 0; i < schools.size(); i++) {
                            	//显示门派号地址
		    View view = pager.getChildAt(i);
		    view.findViewById(R.id.degree_btn_liner).setVisibility(View.GONE);//隐藏查询按钮地址
		    view.findViewById(R.id.degree_address_liner).setVisibility(View.VISIBLE);//显示门派号地址
		    TextView takeupText = (TextView) view.findViewById(R.id.degree_takeup_txt);
		    TextView situationText = (TextView) view.findViewById(R.id.degree_take_situation_txt);
		    takeupText.setText("您的门牌号:" + communityName
				    +communityBuilding  + "栋"+ commNumber + "号");
		    if(academic ==null){
			situationText.setText("已占用");
		    }else{
			situationText.setText("未被占用");
		    }
		}
                          }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to MapView, as the Baidu map SDK expects.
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
            // 点击定位
            case R.id.loc_me_btn:
                startLocation();
                break;
            case R.id.searchEd:
                // Request code 14 is handled in onActivityResult, which starts a new search for
                // the chosen place.
                Intent intent = new Intent(this, EducationDegreeInquireList.class);
                startActivityForResult(intent, 14);
                break;
            case R.id.rl_guaid:
                // Turning the flag off keeps the overlay hidden when the screen is opened again.
                PrefsCache.disableFlag(context, "FIRSRXQ");
                guideLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    // 开始定位
    private void startLocation() {
        // Until the first fix each call stops the earlier LocationClient and starts a new one.
        // After the first fix, the button just re-centres on myMarker.
        if (firstLocate == true) {
            if (locationClient != null) {
                locationClient.stop();
            }
            // 声明LocationClient类
            locationClient = new LocationClient(this);
            // 注册监听函数
            locationClient.registerLocationListener(new LocationListener() {
            });
            // Asks for GPS, a full address (read back through getAddrStr) and coordinates of the
            // bd09ll type.
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setAddrType("all");
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            locationClient.start();
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    locationMode, true, markerIcon));
        } else {
            mapHelper.showCurrentLocation(myMarker);// 显示我的位置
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
    public void onPageSelected(int i) {
        // Returns when no school list is loaded or when index i has no marker, so only indices
        // present in both lists are used.
        if (markers == null || schools == null || schools.size()==0
        	 || markers.size() <= i) {
            return;
        }
        mapHelper.focusMarker(markers.get(i));
        //汇聚覆盖物
        RstSchoolInfo school = schools.get(i);
        if(school != null)
    	{
            // Draws the selected school's polygon. When its point list is empty, drawPolygons is
            // not called.
            polygonPoints = school.getPolygonPointList();
            if(polygonPoints.size()>0)
        	{
         	   mapHelper.drawPolygons( polygonPoints);
        	}
    	}
    }

    @Override
    public void onMarkerSelected(MarkerInfo marker) {
        if (marker != null) {
            // getPoistion is the index set in searchSchools, which is also the pager page index.
            pager.setCurrentItem(marker.getPoistion());
        }
    }

    @Override
    public void onTipClicked(MarkerInfo marker) {
        if (marker != null) {
            // Same page selection as a marker tap.
            pager.setCurrentItem(marker.getPoistion());
        }
    }

    /**
     * 定位结果回调
     */
    abstract class LocationListener implements BDLocationListener {
        /**
         * LocationListener declares no abstract method, so startLocation registers an empty
         * anonymous subclass. Only the first fix is handled.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null || firstLocate == false) {
                return;
            }
            // Clearing firstLocate makes every later fix return early and switches the locate
            // button to re-centring.
            firstLocate = false;
            // 取得连续定位的坐标数据
            if ((lat == 0 && lng == 0) || (lat != location.getLatitude() && lng != location.getLongitude())) {
                lat = location.getLatitude();// 纬度
                lng = location.getLongitude();// 经度
            }
            address = location.getAddrStr();// 当前位置
            // A new untitled myMarker replaces the one built in onCreate; the school search then
            // runs for the kept coordinates.
            myMarker = new MarkerInfo();
            myMarker.setLat(lat);
            myMarker.setLng(lng);
            mapHelper.showCurrentLocation(myMarker);
            mapHelper.redrawMarkers();
            // 查询所在学校
            searchSchools(schoolType, lat, lng);
        }
    }
}
