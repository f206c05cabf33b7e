/*
 * Builds one tip view with a title and wraps it in a map info window for a chosen marker. showInfo
 * fills the title and creates a new window at the marker's coordinates. setListener stores the
 * callback and the marker that a title click reports. Both methods work on the same inflated view.
 */
package com.lanlelio.view.map;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.hdmst.activity.R;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.MarkerInfo;

public final class InfoWindowHelper {
	private View tipView;
	private TextView titleView;
	InfoWindow infoWindow;
	InfoTipClickListener listener;
	protected MarkerInfo currentMarker;

	public InfoWindowHelper() {
		tipView = View.inflate(MyApplication.getAppContext(),
				R.layout.loc_tips, null);
		titleView = (TextView) tipView.findViewById(R.id.title);
		// listener and currentMarker are read when the click happens, so setListener can run after
		// showInfo. With no listener, the click does nothing.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onTipClick(currentMarker);
				}
			}
		});
	}

	public final void showInfo(MarkerInfo info) {
		titleView.setText(info.getTitle());
		LatLng ll = new LatLng(info.getLat(), info.getLng());
		// Each call replaces the previous window, and callers must pass infoWindow to the map
		// themselves to show it.
		infoWindow = new InfoWindow(tipView, ll, -66);
	}

	public final void setListener(InfoTipClickListener listener,
			MarkerInfo markerInfo) {
		this.listener = listener;
		this.currentMarker = markerInfo;
	}

	public static interface InfoTipClickListener {
		public void onTipClick(final MarkerInfo markerInfo);
	}
}
