/*
 * Gives empty default bodies for the location, state, personal-data, item-value and update
 * callbacks, so a subclass overrides only the calls it needs.
 */
package com.lanlelio.imp;

import com.baidu.location.BDLocation;
import com.lanlelio.imp.model.vol.RstPersonal;

public class CallbackStub {


    public void onLocation(BDLocation location) {
        return;
    }

    public void onStateChanged(boolean success) {
        return;
    }

    public void onPersonal(RstPersonal rstPersonal) {
        return;
    }

    public void onItemValue(ItemValue itemValue) {
        return;
    }

    public void notifyUpdate() {
    }
}
