// Stand-in for the Baidu map SDK's UiSettings: the map's gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean rotateGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
