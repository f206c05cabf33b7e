/*
 * Shows a Baidu map centred on the device's location and marks car parks near the map centre, with
 * a swipeable page of details for each one. onCreate wires the views, sets up the navigation SDK
 * when external storage is available and starts a location fix. LocationReceiver takes the first
 * fix, queries parks around it and moves the map there. After that, any finished map move, or a
 * place picked on the search screen, runs searchNearbyParks again. That call rebuilds the markers
 * through ParkMarkerManager and the pager adapter from the server's list. onPageSelected keeps the
 * highlighted marker in step with the visible page.
 */
package com.lanlelio.activity.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.education.EducationDegreeInquireList;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.traffic.HttpClientHolder;
import com.lanlelio.imp.model.traffic.ParkInfo;
import com.lanlelio.imp.model.traffic.ParkInfoBean;
import com.lanlelio.statistic.StatisticManager;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.view.UIBackView;
import com.lanlelio.view.map.ZoomControlView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车场服务 地图查询，百度地图
 */
public class ParkMapSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;

    private Activity activity;

    private UIBackView backView;
    private CheckBox switchButton;
    private CheckBox tmcButton;
    private Button locateButton;
    private LinearLayout container;
    private ViewPager pager;
    
    private ZoomControlView zoomControl;

    private String address;

    private HttpClientHolder parkRequester = new HttpClientHolder();

    /**
     * Only while this is true does startLocating create a client and the receiver accept a fix. It
     * is cleared after the first fix and set again by the locate button, so each press yields one
     * search and one recentre.
     */
    private boolean locating = true; // 定位状态

    /**
     * These three filter flags are passed to refreshMarkers and to the filter dialog, and the
     * dialog's listener updates them.
     */
    private boolean priceMode = true; // true显示价格，false显示剩余车位
    private boolean showParking = true; // 是否显示停车场
    private boolean showStatus = true; // 是否显示停车状态

    private ParkMarkerManager markerManager = null;

    private MyLocationConfiguration.LocationMode locationMode;

    // 导航状态
    String navStatus = "";
    private String sdPath = null;
    /**
     * Sets sdPath to the external storage root and makes an "mst" folder under it. Returns false
     * when storage is not mounted or mkdir throws. A false return value from mkdir is not checked,
     * so the result is true whenever storage is mounted and no exception occurs.
     */
    private boolean ensureSdCardDir() {
        boolean ret = true;

        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            sdPath = Environment.getExternalStorageDirectory().toString();
        else
            sdPath = null;

        if (sdPath == null) {
            return false;
        }

        // 尝试建立文件夹
        File path = new File(sdPath, "mst");
        if (!path.exists()) {
            try {
                path.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return ret;
    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_park_mapinquire);
        // The navigation SDK is initialised only when sdPath is known, because both its native
        // library path and its working folder are built from it.
        if (ensureSdCardDir()) {
            BaiduNaviManager.getInstance().setNativeLibraryPath(sdPath + "/BaiduNaviSDK_SO");
            BaiduNaviManager.getInstance().init(this, sdPath, "mst", new BaiduNaviManager.NaviInitListener() {
                @Override
                public void onAuthResult(int status, String msg) {
                    if (0 == status) {
                        navStatus = "key校验成功!";
                    } else {
                        navStatus = "key校验失败, " + msg;
                    }
                }
                @Override
                public void initStart() {
                }

                @Override
                public void initSuccess() {
                }

                @Override
                public void initFailed() {
                }
            }, null);
        }
        
        activity = this;
        backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText("停车位查询");

        switchButton = (CheckBox) findViewById(R.id.switch_button);
        tmcButton = (CheckBox) findViewById(R.id.tmc_button);
        switchButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(this);
        tmcButton.setOnClickListener(this);
        tmcButton.setOnCheckedChangeListener(this);
        findViewById(R.id.searchTxt).setOnClickListener(this);
        locateButton = (Button) findViewById(R.id.location_button);
        locateButton.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);

        // 获取地图视图并显示
        mapView = (MapView) findViewById(R.id.locaticon_mapView);
        baiduMap = mapView.getMap();

        // The manager shares the map, pager and container with this activity. searchNearbyParks
        // and onPageSelected later read and replace its pageAdapter, markers and selectedMarker
        // directly.
        markerManager = new ParkMarkerManager(activity, mapView, baiduMap, pager, container);

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setTrafficEnabled(false);

        // 地图移动结束后查询中心点周边停车位
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng center = mapStatus.target;
                searchNearbyParks(center.latitude, center.longitude);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });

        zoomControl = (ZoomControlView) findViewById(R.id.locus_zoomview);
        zoomControl.setMap(mapView, baiduMap);
        
        // 开启定位
        startLocating();
        StatisticManager.getInstance(this);
        // Records the start time here, and onDestroy hands appItemInfo to the same
        // StatisticManager.
        StatisticManager.lastStartTime = StatisticManager.nowSeconds();
    }

    // 查询周边停车位
    private void searchNearbyParks(final double lat, final double lng) {
        HttpCallback callback = new HttpCallback() {

            @Override
            public void onSuccess(Object t) {
                ParkInfoBean result = (ParkInfoBean) t;
                List<ParkInfo> list = result.getParkInfoList();
                int status = result.getStatus();
                // Status 0 is the only success case. Any other status is routed into onFailure
                // with the server's message, which dismisses the loading view and toasts the
                // message.
                if (status == 0) {
                    markerManager.refreshMarkers(priceMode, showParking, showStatus, list);
                    ParkMarkerManager manager = markerManager;
                    if (list != null) {
                        int size = list.size();
                        // A fresh adapter is built on every successful reply. It carries the query
                        // point and the last reverse-geocoded address as the start for distances
                        // and routes. The offscreen limit equals the list size so that every page
                        // stays alive.
                        manager.pageAdapter = new ParkMapViewPageAdapter(manager.activity, list, lat, lng, address);
                        manager.viewPager.setAdapter(manager.pageAdapter);
                        manager.viewPager.setOffscreenPageLimit(size);
                        manager.viewPager.setPageMargin(5);
                    }
                } else { // 服务器错误
                    onFailure(0, result.getMessage(), null);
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
            public void onFailure(int arg0, String message, Throwable arg2) {
                loadingView.dismiss();
                showToast(message);
            }
        };
        // Both coordinates must be at least 0.01. For example, 39.9/116.4 is posted, while 0/0 or
        // any negative value such as -33.8 only shows the permission toast.
        if (!(lat < 0.01) && !(lng < 0.01)) {
            Map params = new HashMap<>();
            params.put("userName", ServerConfig.userName);
            params.put("userPwd", ServerConfig.userPwd);
            params.put("latitude", lat);
            params.put("longitude", lng);
            // The signature is the MD5 of userName + userPwd + lat + lng, concatenated as text and
            // lowercased. Each double is appended in Java's default form, e.g. 39.9 becomes
            // "39.9", so the server must format the numbers the same way.
            params.put("secretSign",
                    Md5Utils.md5((ServerConfig.userName + ServerConfig.userPwd + lat + lng).toLowerCase()));
            params.put("distance", 1000);
            parkRequester.httpClient.post(ServerConfig.parkInfoUrl, params, new JsonCallback<ParkInfoBean>(callback) {});
        } else {
            Toast.makeText(this, "请授权城市助手获取位置信息", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.searchTxt:
            // Opens the search screen with request code 0. onActivityResult reads "lat"/"lng" back
            // from it under that same code.
            Intent intent = new Intent(this, EducationDegreeInquireList.class);
            intent.putExtra("title", "停车位查询");
            intent.putExtra("hint", getResources().getString(R.string.search_venue));
            startActivityForResult(intent, 0);
            break;
        case R.id.location_button:
            // Setting locating first is required, because startLocating does nothing while it is
            // false.
            locating = true;
            startLocating(); // 定位自己位置
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {

        if (R.id.tmc_button == button.getId()) { // 路况
            baiduMap.setTrafficEnabled(checked);

        } else if (R.id.switch_button == button.getId()) { // 停车位信息显示过滤
            // A new filter dialog is opened on every checked-state change, seeded with the current
            // flags. Only its listener writes the flags back and redraws the markers, passing null
            // as the list.
            final TrafficFilterDialog dialog = new TrafficFilterDialog(activity, priceMode, showParking, showStatus);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.listener = new FilterChangeListener() {
                @Override
                public void onFilterChanged(boolean priceShown, boolean parkingShown, boolean statusShown) {
                    super.onFilterChanged(priceShown, parkingShown, statusShown);
                    priceMode = priceShown;
                    showParking = parkingShown;
                    showStatus = statusShown;
                    markerManager.refreshMarkers(priceShown, parkingShown, statusShown, null);
                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty return from the search screen arrives here with null data and is
        // reported as a location failure.
        if (data == null) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle extra = null;
        switch (requestCode) {
        case 0:
            extra = data.getExtras();
            double lat = extra.getDouble("lat");
            double lng = extra.getDouble("lng");
            // Bundle.getDouble yields 0.0 for a missing key, so a result without coordinates reads
            // as 0/0 and is skipped.
            if(!((lat==0.0)&&(lng==0.0))){
            searchNearbyParks(lat, lng);
            }
            break;
        default:
            break;
        }
    }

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
        // Stops location updates before the map is destroyed, so the receiver stops being fed
        // fixes for a torn-down map.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        StatisticManager.getInstance(this).recordServiceApp(appItemInfo);
        super.onDestroy();
    }

    // 停车位名对应页面
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // With parking lots hidden, page changes leave the marker icons alone.
        if (!showParking)
            return;
        // 恢复上一个选中标记的图标，并高亮当前页对应的标记
        ParkMarkerManager manager = markerManager;
        // The pager index is used directly as an index into markers, so the two lists must share
        // their order and size. When nothing is selected yet, marker 0 is treated as the previous
        // one. The previous marker gets icon variant 1 and the newly selected one gets variant 2.
        if (manager.showParking && manager.markers != null) {
            Marker marker = manager.markers.get(index);
            if (manager.selectedMarker == null) {
                manager.selectedMarker = manager.markers.get(0);
            }
            if (manager.selectedMarker != null) {
                ParkInfo previousInfo = manager.getParkInfo(manager.selectedMarker);
                manager.selectedMarker.setIcons(manager.createIconBitmaps(manager.getIconIds(previousInfo, 1),
                        previousInfo.getNum(manager.priceMode)));
            }
            ParkInfo selectedInfo = manager.getParkInfo(marker);
            marker.setIcons(manager.createIconBitmaps(manager.getIconIds(selectedInfo, 2),
                    "" + selectedInfo.getNum(manager.priceMode)));
            manager.selectedMarker = marker;
        }
    }

    /*---------------------------------------百度地图定位部分----------------------------------------------*/
    // 开始定位
    private void startLocating() {
        // Each run stops any earlier client and registers a new receiver on a new client. The
        // options ask for GPS, a full address and bd09ll coordinates, and they also reset the
        // my-location layer to NORMAL mode.
        if (locating) {
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new LocationClient(this);
            LocationReceiver receiver = new LocationReceiver();
            locationClient.registerLocationListener(receiver);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setAddrType("all");
            option.setCoorType("bd09ll"); // 返回百度经纬度坐标
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    private final class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a destroyed map is ignored. After the first accepted fix, locating is
            // false, so later periodic fixes are dropped until the locate button is pressed again.
            if (location == null || mapView == null) {
                return;
            }

            if (!locating) {
                return;
            }
            locating = false;

            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // The address is stored for the next pager adapter built by searchNearbyParks, so it
            // is read as the route start name.
            address = location.getAddrStr();
            // The 0/0 fix is skipped for the query, but the location dot is still drawn and the
            // map still animated.
            if (!((lat == 0.0) && (lng == 0.0))) {
                searchNearbyParks(lat, lng);
            }

            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 方向固定为100
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            // 地图更新
            LatLng ll = new LatLng(lat, lng);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(update);
        }
    }
}
