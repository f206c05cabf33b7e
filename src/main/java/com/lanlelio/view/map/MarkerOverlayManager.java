/*
 * Draws markers, the current location and polygon outlines on a Baidu map, and tracks which marker
 * is selected. markers holds the MarkerInfo entries that marker clicks are matched against by
 * exact latitude and longitude. selectedMarker and selectedType remember the last selected map
 * marker and its entry's type, so its icon can be restored on the next selection, on a map click
 * or in focusMarker. Selecting a type 0 or type 1 entry swaps in the selected icon, shows the
 * shared InfoWindowHelper tip and reports to listener. clearMarkers empties the list and the map,
 * and redrawMarkers adds an overlay for every entry still in the list.
 */
package com.lanlelio.view.map;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.hdmst.activity.R;
import com.lanlelio.imp.MarkerInfo;

import java.util.ArrayList;
import java.util.List;

public final class MarkerOverlayManager {

	public static BitmapDescriptor defaultMarkerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.loc_default_mark);

	private static BitmapDescriptor selectedMarkerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.loc_check_mark);
	public static BitmapDescriptor myLocationIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.loc_my_mark);
	private InfoWindowHelper infoWindowHelper;

	private MapView mapView;

	private BaiduMap baiduMap;

	private static BitmapDescriptor trafficIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.traff_current);

	private Context context;
	
	private Marker selectedMarker;
	
	private int selectedType;

	/**
	 * Only clicks on map markers whose position exactly equals an entry here are handled. Callers
	 * fill the list directly or through showCurrentLocation.
	 */
	public List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
	public MarkerEventListener listener;

	/**
	 * Hides the built-in zoom buttons, enables rotation and starts at zoom level 15.5.
	 * bindZoomControl supplies custom buttons instead.
	 */
	public MarkerOverlayManager(MapView view, Context context) {
		this.mapView = view;
		this.baiduMap = view.getMap();
		this.context = context;
		this.infoWindowHelper = new InfoWindowHelper();
		mapView.showZoomControls(false);
		baiduMap.getUiSettings().setRotateGesturesEnabled(true);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				baiduMap.hideInfoWindow();
			}

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// The loop does not stop at a match. A later entry at the same position finds
				// selectedMarker already at that spot and changes nothing.
				for (int i = 0, j = markers.size(); i < j; i++) {
					MarkerInfo info = markers.get(i);
					if (info.getLat() == marker.getPosition().latitude
							&& info.getLng() == marker.getPosition().longitude) {
						// First selection, with nothing to restore. Type 3 gets its own icon set
						// and no tip, types 0 and 1 get the selected icon and the tip, and other
						// types only become selected.
						if (selectedMarker == null) {

							selectedType = info.getType();
							switch (selectedType) {
							case 3:
								marker.setIcons(info.getIcons());
								break;
							case 1:
							case 0:
								infoWindowHelper.showInfo(info);
								listenToTip(info);
								baiduMap.showInfoWindow(infoWindowHelper.infoWindow);
								if (listener != null && info != null) {
									listener.onMarkerSelected(info);
								}
								marker.setIcon(selectedMarkerIcon);
								break;
							default:
								break;
							}
							selectedMarker = marker;
						} else {
							// Clicking the marker that is already selected changes nothing.
							boolean sameMarker = info.getLat() == selectedMarker
									.getPosition().latitude
									&& info.getLng() == selectedMarker
											.getPosition().longitude;
							if (!sameMarker) {
								// The previous marker is restyled by its own type: type 1 goes
								// back to the location icon and type 0 to the default icon.
								switch (selectedType) {
								case 3:
									selectedMarker.remove();
									selectedMarker
											.setIcon(selectedMarker.getIcon());
									LatLng position = selectedMarker.getPosition();
									MarkerOptions options = new MarkerOptions()
											.position(position).icon(selectedMarker.getIcon())
											.perspective(true);
									baiduMap.addOverlay(options);
									break;
								case 1:
									selectedMarker.setIcon(myLocationIcon);
									break;
								case 0:
									selectedMarker.setIcon(defaultMarkerIcon);
									break;
								default:
									break;
								}
								// The new marker is then styled by its entry's type as in the
								// first-selection branch, except that a type 3 selection also
								// hides any open tip.
								selectedType = info.getType();
								switch (selectedType) {
								case 3:
									marker.setIcons(info.getIcons());
									baiduMap.hideInfoWindow();
									break;
								case 1:
								case 0:
									marker.setIcon(selectedMarkerIcon);
									infoWindowHelper.showInfo(info);
									listenToTip(info);
									baiduMap.showInfoWindow(infoWindowHelper.infoWindow);
									if (listener != null) {
										listener.onMarkerSelected(info);
									}
									break;
								default:
									break;
								}
								selectedMarker = marker;
							}
						}
					}
				}
				return true;
			}
		});
		// Resets the selected icon and closes the window. selectedMarker is cleared, so the next
		// marker click goes through the first-selection branch. Type 3 markers fall into the
		// default-icon case here.
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				if (selectedMarker != null) {
					if (selectedType == 1) {
						selectedMarker.setIcon(myLocationIcon);
					} else {
						selectedMarker.setIcon(defaultMarkerIcon);
					}
					selectedMarker = null;
				}
				baiduMap.hideInfoWindow();
			}

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
	}

	/**
	 * Marks info as type 1 with the location icon, updates or adds it in markers, draws it and
	 * centres the map on it. Example: if markers already has a type 1 entry, that entry's lat and
	 * lng are overwritten and info itself is not added; otherwise info is appended. Every call
	 * adds a fresh overlay.
	 */
	public final void showCurrentLocation(MarkerInfo info) {
		if (baiduMap == null || info == null) {
			return;
		}
		info.setType(1);
		if (TextUtils.isEmpty(info.getTitle())) {
			// An empty title gets a fixed default, so the tip always has text.
			info.setTitle("当前位置");
		}
		info.setIcon(myLocationIcon);
		int j = markers.size();
		boolean found = false;
		for (int i = 0; i < j; i++) {
			com.lanlelio.imp.MarkerInfo mInfo = markers.get(i);
			// Every type 1 entry is moved, since the loop keeps going after a match.
			if (mInfo.getType() == info.getType()) {
				markers.get(i).setLat(info.getLat());
				markers.get(i).setLng(info.getLng());
				found = true;
			}
		}
		if (!found) {
			markers.add(info);
		}
		LatLng position = new LatLng(info.getLat(), info.getLng());
		MarkerOptions options = new MarkerOptions().position(position)
				.icon(myLocationIcon).perspective(true);
		baiduMap.addOverlay(options);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
		if (update != null) {
			baiduMap.animateMapStatus(update);
		}
	}

	/**
	 * Overlays drawn by the last drawPolygons call, kept so that the next call can remove them
	 * first.
	 */
	List<Overlay> polygons = new ArrayList<Overlay>();

	/**
	 * Each string lists points as "lng,lat" pairs separated by semicolons, longitude first.
	 * Example: "116.40,39.90;116.41,39.90;116.41,39.91" gives three points starting at
	 * LatLng(39.90, 116.40) and one filled polygon. A null list keeps the current polygons; an
	 * empty list only removes them.
	 */
	public final void drawPolygons(List<String> polylines) {
		if (polylines == null) {
			return;
		}
		int size = polygons.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				Overlay line = polygons.get(i);
				line.remove();
			}
			polygons.clear();
		}
		for (int i = 0, l = polylines.size(); i < l; i++) {
			String polygon = polylines.get(i);
			List<LatLng> latlngs = new ArrayList<LatLng>();
			if (!TextUtils.isEmpty(polygon)) {
				String[] poins = polygon.split(";");
				for (String point : poins) {
					String[] str = point.split(",");
					// Pieces with fewer than two fields are skipped. A non-numeric field makes
					// Double.valueOf throw NumberFormatException.
					if (str.length > 1) {
						double lat = Double.valueOf(str[1].trim());
						double lng = Double.valueOf(str[0].trim());
						latlngs.add(new LatLng(lat, lng));
					}
				}
			}
			// A polygon needs at least three points, so short or empty strings draw nothing.
			if (latlngs.size() >= 3) {
				// Stroke and fill share one RGB value. The fill's alpha of 0x55 is lighter than
				// the stroke's 0xAA.
				PolygonOptions ooPolygon = new PolygonOptions().points(latlngs)
						.stroke(new Stroke(5, 0xAA00A8EA))
						.fillColor(0x5500A8EA);
				Overlay line = baiduMap.addOverlay(ooPolygon);
				polygons.add(line);
			}
		}
	}

	/**
	 * 移动到该Marker
	 * 
	 * @param info
	 *            需要移动到中心点的标点
	 */
	public final void focusMarker(MarkerInfo info) {
		// The selected marker gets the location icon if it is type 1 and the default icon
		// otherwise, and selectedMarker is not cleared. The tip listener is set to the focused
		// marker.
		if (selectedMarker != null) {
				selectedMarker.setIcon(selectedType == 1 ? myLocationIcon : defaultMarkerIcon);
				baiduMap.hideInfoWindow();
		}
		// Centres the map on the entry and shows the tip there, whether or not a map marker sits
		// at that point.
		LatLng position = new LatLng(info.getLat(), info.getLng());
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
		baiduMap.animateMapStatus(update);
		infoWindowHelper.showInfo(info);
		listenToTip(info);
		baiduMap.showInfoWindow(infoWindowHelper.infoWindow);
	}

	/** A click on the shown tip reports the given marker. */
	private void listenToTip(MarkerInfo info) {
		infoWindowHelper.setListener(new InfoWindowHelper.InfoTipClickListener() {
			@Override
			public void onTipClick(MarkerInfo info) {
				if (listener != null && info != null) {
					listener.onTipClicked(info);
				}
			}
		}, info);
	}

	/**
	 * Must run before a zoom button is pressed, because ZoomControlView throws until it has a map.
	 */
	public final void bindZoomControl(ZoomControlView zoomControls) {
		zoomControls.setMap(mapView, baiduMap);
	}

	/**
	 * 清除地图上的标点
	 */
	public final void clearMarkers() {
		// Resetting the selection makes the next marker click take the first-selection branch, and
		// stops the old marker from being restyled.
		selectedType = 0;
		selectedMarker = null;
		markers.clear();
		// The map's overlays are cleared only when the MapView has child views. markers is emptied
		// either way.
		if(mapView.getChildCount() > 0){
			baiduMap.clear();
		}
	}

	/**
	 * 重回地图上的所有标点
	 */
	public final void redrawMarkers() {
		// Each entry's stored icon is used, so entries need setIcon first. The selected icon is
		// not reapplied, and the selection state is left as it is.
		for (int i = 0, j = markers.size(); i < j; i++) {
			MarkerInfo info = markers.get(i);
			LatLng position = new LatLng(info.getLat(), info.getLng());
			MarkerOptions options = new MarkerOptions().position(position)
					.icon(info.getIcon()).perspective(true);
			baiduMap.addOverlay(options);
		}
	}

	/**
	 * Both callbacks receive the matching MarkerInfo and fire only while listener is set.
	 */
	public static interface MarkerEventListener {
		public void onMarkerSelected(MarkerInfo markerInfo);
		public void onTipClicked(MarkerInfo markerInfo);
	}
}
