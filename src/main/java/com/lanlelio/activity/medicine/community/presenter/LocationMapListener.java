/*
 * Contract both circle presenters implement: start location on a map view, request circles, and
 * react to map moves.
 */
package com.lanlelio.activity.medicine.community.presenter;

import android.content.Context;

import com.baidu.mapapi.map.MapView;

public interface LocationMapListener {

	void initMap(Context context, MapView map);

	void requestCircles();

	void onMapLocationChanged(double latitude, double longitude);
}
