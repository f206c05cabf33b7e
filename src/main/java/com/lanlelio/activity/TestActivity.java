/*
 * Shows a map with two fixed test markers and, on each tap of the locate button, gets the device
 * position and centres the map on it. onCreate turns on the location layer, gives the marker list
 * to MarkerOverlayManager along with the zoom control and this activity as listener, and draws the
 * markers; both marker callbacks just show the marker title. The locate handler replaces any
 * earlier LocationClient, asks for a fix every second and stops the client after the first fix it
 * uses. The map view's pause, resume and destroy calls follow the activity's lifecycle.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.MarkerInfo;
import com.lanlelio.view.map.MarkerOverlayManager;
import com.lanlelio.view.map.ZoomControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上定位当前位置
 */
public class TestActivity extends BaseActivity implements View.OnClickListener,
        MarkerOverlayManager.MarkerEventListener {

    //百度地图
    MapView mapView;
    BaiduMap baiduMap;

    LocationClient locationClient;
    //设置定位模式,Normal普通,Follower跟随,Compass罗盘
    MyLocationConfiguration.LocationMode locationMode;
    //自定义定位图标
    BitmapDescriptor markerIcon;

    /**
     * True until the first usable fix after a locate tap; the listener then shows the address,
     * centres the map and stops the client. Every tap resets it.
     */
    boolean firstLocate = true;

    MarkerOverlayManager markerManager;
    List<MarkerInfo> markers = new ArrayList<MarkerInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.action_test);

        findViewById(R.id.loc_me_btn).setOnClickListener(this);

        //地图缩放控制
        final ZoomControlView zoomView = (ZoomControlView) findViewById(R.id.locus_zoomview);

        //地图
        mapView = (MapView) findViewById(R.id.locaticon_mapView);
        baiduMap = mapView.getMap();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);

        //覆盖物-圆点
        markerManager = new MarkerOverlayManager(mapView, this);
        markerManager.bindZoomControl(zoomView);
        // Receives onTipClicked and onMarkerSelected, and both show the marker's title as a toast.
        markerManager.listener = this;

        //覆盖物-位置点
        MarkerInfo markerInfo = new MarkerInfo();
        markerInfo.setLat(22.580621);
        markerInfo.setLng(113.872941);
        markerInfo.setTitle("测试一");
        markers.add(markerInfo);

        MarkerInfo markerInfo1 = new MarkerInfo();
        markerInfo1.setLat(22.573163);
        markerInfo1.setLng(113.874692);
        markerInfo1.setTitle("测试二");
        markers.add(markerInfo1);

        // The list is assigned before redrawMarkers so the redraw sees both test points.
        markerManager.markers = markers;
        markerManager.redrawMarkers();
    }

    @Override
    public void onTipClicked(MarkerInfo markerInfo) {

        showToast(markerInfo.getTitle());
    }

    @Override
    public void onMarkerSelected(MarkerInfo markerInfo) {
        showToast(markerInfo.getTitle());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.loc_me_btn:
            firstLocate = true;
            // Stopping the old client first keeps an earlier client, with its own listener, from
            // sending more fixes once a new one starts.
            if (locationClient != null) {
                locationClient.stop();
            }
            //定位初始化
            locationClient = new LocationClient(this);

            //通过LocationClientOption设置LocationClient相关参数
            final LocationClientOption option = new LocationClientOption();
            //设置定位类型,GPS
            option.setOpenGps(true);
            //返回的定位结果包含逆地理编码信息
            option.setAddrType("all");
            //设置坐标类型,默认国测局加密坐标
            option.setCoorType("bd09ll");
            //可选，设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次，默认为0
            option.setScanSpan(1000);

            //设置locationClientOption
            locationClient.setLocOption(option);

            //注册LocationListener监听器
            BDLocationListener locationListener = new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // A null fix, or a missing map view, is ignored without touching firstLocate,
                    // so a later fix can still centre the map.
                    if (bdLocation == null || mapView == null)
                        return;

                    // Direction is fixed at 100 degrees instead of a sensor reading, so the
                    // location arrow always points the same way.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            //此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(100)
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude())
                            .build();
                    baiduMap.setMyLocationData(locData);

                    if (firstLocate) {
                        Toast.makeText(TestActivity.this, "[我的位置]"
                                + bdLocation.getAddrStr(), Toast.LENGTH_LONG).show();

                        firstLocate = false;

                        LatLng ll = new LatLng(bdLocation.getLatitude(),
                                bdLocation.getLongitude());
                        //描述地图将要发生的变化。状态有: 地图当前的地理范围、旋转角度、俯视角度、缩放级别、目标地理范围长、宽
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                        //animate 动画方式更新地图
                        baiduMap.animateMapStatus(update);

                        // With a 1000 ms scan span the client would keep reporting every second;
                        // stopping it here makes each tap a single locate.
                        locationClient.stop();
                    }
                }
            };

            locationClient.registerLocationListener(locationListener);
            //开启定位
            locationClient.start();

            // Normal mode keeps the map from following later fixes, and the true argument turns on
            // direction display for the location arrow.
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));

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
        //地图onResume()
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The client may still be running if no fix arrived, so it is stopped before the map view
        // is destroyed.
        if (locationClient != null) {
            locationClient.stop();
        }
        //地图的生命周期与Activity同步，当Activity销毁时需要调用mapView.onDestroy()
        mapView.onDestroy();
        super.onDestroy();
    }

}
