/*
 * Draws one map marker per parking record and keeps a ViewPager on the page that matches the
 * marker the user taps. refreshMarkers stores the filter flags and the park list, clears the map,
 * and adds markers. Each marker's extra Bundle carries its list index and its record. The click
 * listener reads that index back to swap icons and turn the pager to the same page. getIconIds
 * picks layout arrays from the record's colour type and the status flag, and createIconBitmaps
 * renders each layout into a bitmap for the marker.
 */
package com.lanlelio.activity.traffic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.hdmst.activity.R;
import com.lanlelio.imp.model.traffic.ParkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位的标记管理器<br>
 * 该类不能独立使用，需要与MapView、BaiduMap等类配合使用
 * <p>
 * 停车场标注Marker的管理
 * <p>
 * 注意: 每个标记的id是该标记在列表中的索引
 */
public final class ParkMarkerManager {

	private MapView mapView;

	private BaiduMap baiduMap;

	//region 车位候车实时数据item的资源
	private int[] greenIcon = new int[] { R.layout.traffic_map_icon_green };
	/**
	 * The four layouts per colour give the selected marker a frame sequence, while the
	 * single-layout arrays give unselected markers a static icon.
	 */
	private int[] greenFrames = new int[] { R.layout.traffic_map_icon_green1,
			R.layout.traffic_map_icon_green2, R.layout.traffic_map_icon_green3,
			R.layout.traffic_map_icon_green4 };
	private int[] yellowIcon = new int[] { R.layout.traffic_map_icon_yellow };
	private int[] yellowFrames = new int[] { R.layout.traffic_map_icon_yellow1,
			R.layout.traffic_map_icon_yellow2,
			R.layout.traffic_map_icon_yellow3,
			R.layout.traffic_map_icon_yellow4 };
	private int[] redIcon = new int[] { R.layout.traffic_map_icon_red };
	private int[] redFrames = new int[] { R.layout.traffic_map_icon_red1,
			R.layout.traffic_map_icon_red2, R.layout.traffic_map_icon_red3,
			R.layout.traffic_map_icon_red4 };
	//	endregion

	//region 筛选属性
	/**
	 * 上方显示的是金额。否则显示剩余车位
	 */
	boolean priceMode = true;

	boolean showParking = true;

	private boolean showStatus = true;
	//endregion

	private List<ParkInfo> parks;

	/**
	 * Rebuilt by each refreshMarkers call, where position i holds the marker for parks.get(i), so
	 * the list index, the Bundle id and the pager page all match.
	 */
	ArrayList<Marker> markers;

	private String keyId = "id";

	private String keyInfo = "info";

	/**
	 * The marker currently drawn with frames; the next click first redraws it with its static
	 * icon.
	 */
	Marker selectedMarker;

	ViewPager viewPager;

	ParkMapViewPageAdapter pageAdapter;

	Activity activity;

	public ParkMarkerManager(Activity activity, MapView mapView,
			BaiduMap baiduMap, ViewPager viewPager, LinearLayout parkDetailLayout) {
		//region 属性赋值
		this.activity = activity;
		this.mapView = mapView;
		this.baiduMap = baiduMap;
		this.viewPager = viewPager;
		//endregion
		//region baiduMap设置
		mapView.showZoomControls(false);
		baiduMap.getUiSettings().setRotateGesturesEnabled(true);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.5f);
		baiduMap.animateMapStatus(mapStatusUpdate);
		//endregion

		if (this.baiduMap != null) {
			this.baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Clicks do nothing until refreshMarkers has built the marker list.
					if (markers != null) {
						int size = markers.size();
						// The previous selection goes back to its state-1 static icon before the
						// new one is highlighted, so only the latest tapped marker shows frames.
						if (selectedMarker != null) {
							ParkInfo parkInfo = getParkInfo(selectedMarker);
							ArrayList<BitmapDescriptor> bitmaps = createIconBitmaps(getIconIds(parkInfo, 1), parkInfo.getNum(priceMode));
							selectedMarker.setIcons(bitmaps);
						}
						// Markers are matched by list index: tapping the third marker gives id 2,
						// which gets the four-frame icons and turns the pager to page 2.
						for (int i = 0; i < size; i++) {
							Marker old = markers.get(i);
							int id = old.getExtraInfo().getInt(keyId);
							ParkInfo parkInfo = getParkInfo(old);
							if (marker.getExtraInfo().getInt(keyId) == id) {
								ArrayList<BitmapDescriptor> bitmaps = createIconBitmaps(getIconIds(parkInfo, 2), parkInfo.getNum(priceMode));
								marker.setIcons(bitmaps);
								selectedMarker = marker;
								ParkMarkerManager.this.viewPager.setCurrentItem(id);
							}
						}

					}
					// Returning true reports the click as handled by this listener.
					return true;
				}
			});
		}

		// Touches on the detail area are forwarded to the pager, so swiping there pages it too.
		parkDetailLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});

	}

	/**
	 * Passing null parks reuses the last stored list, so a filter change can redraw without new
	 * data. The flags are stored first because getIconIds and getNum read them while the icons are
	 * built.
	 */
	public final void refreshMarkers(boolean showType, boolean showParking,
	                                 boolean showState, List<ParkInfo> parks) {
		priceMode = showType;
		this.showParking = showParking;
		this.showStatus = showState;
		if (parks != null) {
			this.parks = parks;
		}
		List<ParkInfo> parkInfoList = this.parks;
		if (mapView != null) {
			markers = new ArrayList<>();
			if (mapView.getChildCount() > 0) {
				// Old overlays are removed before the new markers are added, so markers from an
				// earlier call do not stay on the map.
				baiduMap.clear();
			}
			if (parkInfoList != null) {
				final int len = parkInfoList.size();
				for (int i = 0; i < len; i++) {
					ParkInfo parkInfo = parkInfoList.get(i);
					Bundle extraInfo = new Bundle();
					extraInfo.putInt(keyId, i);
					extraInfo.putSerializable(keyInfo, parkInfo);
					// Coordinates arrive as strings, and Double.valueOf throws
					// NumberFormatException for a value that is not a number, which ends the loop
					// at that record.
					double lat = Double.valueOf(parkInfo.getLatitude());
					double lng = Double.valueOf(parkInfo.getLongitude());
					LatLng point = new LatLng(lat, lng);
					// New markers start in state 1, the static icon for their colour.
					MarkerOptions markerOptions = new MarkerOptions().position(point).icons(createIconBitmaps(getIconIds(parkInfo, 1), parkInfo.getNum(priceMode))).perspective(true).extraInfo(extraInfo);
					Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
					markers.add(marker);
				}
			}
		}
	}

	/**
	 * Reads back the record that refreshMarkers stored under keyInfo.
	 */
	final ParkInfo getParkInfo(Marker marker) {
		return (ParkInfo) marker.getExtraInfo().getSerializable(this.keyInfo);
	}

	/**
	 * States 1 and 3 give one-layout icons, and states 2 and 4 give the four-frame sequences.
	 * Colour type 1, 2 or 3 selects green, yellow or red, and with showStatus off every record is
	 * red. Any other state, or another colour type while status is shown, leaves the result null.
	 */
	final int[] getIconIds(ParkInfo parkInfo, int state) {
		int[] iconIds = null;
		int colorType = parkInfo.getColorType();
		switch (state) {
			case 1: {
				if(showStatus){
					if (colorType == 1) {
						iconIds = greenIcon;
					} else if (colorType == 2) {
						iconIds = yellowIcon;
					} else if (colorType == 3) {
						iconIds = redIcon;
					}}else{
					iconIds=this.redIcon;
				}
				break;
			}
			case 2:{
				if(showStatus){
					if (colorType == 1) {
						iconIds = greenFrames;
					} else if (colorType == 2) {
						iconIds = yellowFrames;
					} else if (colorType == 3) {
						iconIds = redFrames;
					}}else{
					iconIds=this.redFrames;
				}
				break;
			}
			case 3: {
				if(showStatus){
					if (colorType == 1) {
						iconIds = greenIcon;
					} else if (colorType == 2) {
						iconIds = yellowIcon;
					} else if (colorType == 3) {
						iconIds = redIcon;
					}}else{
					iconIds=this.redIcon;
				}
				break;
			}
			case 4: {
				if(showStatus){
					if (colorType == 1) {
						iconIds = greenFrames;
					} else if (colorType == 2) {
						iconIds = yellowFrames;
					} else if (colorType == 3) {
						iconIds = redFrames;
					}}else{
					iconIds=this.redFrames;
				}
				break;
			}
			default:
				break;
		}
		return iconIds;
	}

	/**
	 * Returns one descriptor per layout id, in order, so a static icon yields one descriptor and a
	 * frame set yields four.
	 */
	final ArrayList<BitmapDescriptor> createIconBitmaps(int[] iconIds,
														String msg) {
		ArrayList<BitmapDescriptor> bitmaps = new ArrayList<>();
		final int size = iconIds.length;
		for (int i = 0; i < size; i++) {
			View view = View.inflate(this.activity, iconIds[i], null);
			TextView tv = (TextView) view.findViewById(R.id.tv_msg);
			// A null or empty text is shown as "0".
			if (!TextUtils.isEmpty(msg)) {
				tv.setText(msg);
			} else {
				tv.setText("0");
			}
			view.setDrawingCacheEnabled(true);
			// Unspecified specs let the layout take its natural size, which then sets the bitmap's
			// size.
			int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(measureWidth, measuredHeight);

			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			view.layout(0, 0, width, height);

			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			// createBitmap copies the view's drawing cache, so each descriptor holds its own
			// bitmap.
			BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(Bitmap
					.createBitmap(bitmap));
			bitmaps.add(fromBitmap);
		}
		return bitmaps;
	}


}
