// Stand-in for the bundled android-wheel copy's changed-listener, under the name the app's code
// uses for it: onChanged(newIndex) is called by WheelView when its current item changes.
package com.wheel;

public interface CascadingMenuPopup {
    void onChanged(int newIndex);
}
