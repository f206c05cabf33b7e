/*
 * Starts locating on the given map view, with fixes and failures reported through the callback.
 */
package com.lanlelio.activity.medicine.community.model;

import android.content.Context;

import com.baidu.mapapi.map.MapView;

/**
 * 定位接口
 *
 */
public interface LocationProvider
{
    void startLocation(Context context, MapView mapView, BaiduLocator.LocationCallback callback);
}
