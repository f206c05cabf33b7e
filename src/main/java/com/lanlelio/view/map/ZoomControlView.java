/*
 * Shows a pair of zoom-in and zoom-out buttons over a Baidu map and animates the map one zoom step
 * per click. The view inflates its buttons when constructed and routes both clicks to onClick,
 * which needs setMap to have run first.
 */
package com.lanlelio.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.hdmst.activity.R;

public class ZoomControlView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * 放大按钮
	 */
	private Button zoomInButton;

	/**
	 * 缩小按钮
	 */
	private Button zoomOutButton;

	/**
	 * 最小级别
	 */
	private float minZoomLevel;

	/**
	 * 最大级别
	 */
	private float maxZoomLevel;

	private MapView mapView;
	private BaiduMap baiduMap;

	public ZoomControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The inflated layout becomes this view's child. Both buttons send clicks to this view's
		// onClick, which tells them apart by id.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.loc_zoom_controls_layout, null);
		zoomInButton = (Button) view.findViewById(R.id.zoomin);
		zoomOutButton = (Button) view.findViewById(R.id.zoomout);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View view) {
		// A click before setMap throws. Only mapView is checked, though the same call also sets
		// baiduMap.
		if (mapView == null) {
			throw new NullPointerException("you can call setMapView(MapView mapView) at first");
		}
		switch (view.getId()) {
		case R.id.zoomin:
			MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
			baiduMap.animateMapStatus(zoomIn);
			break;
		case R.id.zoomout:
			MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
			baiduMap.animateMapStatus(zoomOut);
			break;
		default:
			break;
		}

	}

	/**
	 * 设置缩放控制
	 * @param mapView
	 * @param baiduMap
	 */
	public final void setMap(MapView mapView,BaiduMap baiduMap) {
		this.mapView = mapView;
		this.baiduMap = baiduMap;
		// The zoom limits are read once, here, from the given map.
		this.maxZoomLevel = baiduMap.getMaxZoomLevel();
		this.minZoomLevel = baiduMap.getMinZoomLevel();
	}

}
