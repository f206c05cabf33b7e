// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre or zoom, made by
// MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoomBy;
    private final float zoomTo;

    MapStatusUpdate(LatLng target, float zoomBy, float zoomTo) {
        this.target = target;
        this.zoomBy = zoomBy;
        this.zoomTo = zoomTo;
    }

    MapStatus apply(MapStatus status) {
        float zoom = Float.isNaN(zoomTo) ? status.zoom + zoomBy : zoomTo;
        zoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
        return new MapStatus(target != null ? target : status.target, zoom);
    }
}
