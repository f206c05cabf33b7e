// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes centre and zoom changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, 0f, Float.NaN);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, 1f, Float.NaN);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, -1f, Float.NaN);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, 0f, zoom);
    }
}
