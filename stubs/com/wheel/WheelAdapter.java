// Stand-in for the bundled android-wheel copy's WheelAdapter: the items a WheelView shows.
package com.wheel;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
