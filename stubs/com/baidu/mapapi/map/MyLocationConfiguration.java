// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = icon;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
