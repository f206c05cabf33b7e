/*
 * Starts a Baidu location client with GPS on, full address data and bd09ll coordinates. It also
 * turns on the map's my-location layer in normal mode. Each fix goes to the caller's callback, and
 * a null fix is reported as a failure.
 */
package com.lanlelio.activity.medicine.community.model;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;

public final class BaiduLocator implements LocationProvider
{
    private BaiduMap map;

    private LocationClient locationClient;

    private MyLocationConfiguration.LocationMode locationMode;

    private BitmapDescriptor markerIcon;

    @Override
    public final void startLocation(Context context, MapView mapView, final LocationCallback callback)
    {
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");

        // A new client is created on every call and replaces the one stored before.
        locationClient = new LocationClient(context);
        locationClient.setLocOption(option);
        locationClient.start();
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        map.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
        Toast.makeText(context, "正在定位...", Toast.LENGTH_SHORT).show();
        locationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public final void onReceiveLocation(BDLocation location)
            {
                // A null location is the only failure signal; any non-null fix is passed on as
                // received, whatever its content.
                if (location == null)
                {
                    callback.onLocationFailed();
                }
                else
                {
                    callback.onLocationReceived(location);
                }
            }
        });
    }

    /**
     * For each delivered location, exactly one of these two methods runs.
     */
    public static interface LocationCallback
    {
        public void onLocationReceived(BDLocation location);
        public void onLocationFailed();
    }
}
