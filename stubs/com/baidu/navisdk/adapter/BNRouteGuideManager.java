// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: the turn-by-turn guide screen is
// not rebuilt. onCreate gives an empty guide view; the back key ends the guidance, which tells the
// navigation listener; the customized layer items are kept.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
    private OnNavigationListener listener;
    List<CustomizedLayerItem> layerItems = new ArrayList<CustomizedLayerItem>();
    boolean layerShown;

    private BNRouteGuideManager() {
    }

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        return new FrameLayout(activity);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    /**
     * The flag is ignored, so no exit dialog is shown here and guidance ends at once, which the
     * listener hears through onNaviGuideEnd.
     */
    public void onBackPressed(boolean showExitDialog) {
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        layerItems = items;
    }

    /**
     * Only the flag is kept here, and the stub draws neither the layer nor its items.
     */
    public void showCustomizedLayer(boolean show) {
        layerShown = show;
    }

    public static class CustomizedLayerItem {
        final double longitude;
        final double latitude;
        final BNRoutePlanNode.CoordinateType coordinateType;
        final Drawable icon;
        final int alignType;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
                Drawable icon, int alignType) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.coordinateType = coordinateType;
            this.icon = icon;
            this.alignType = alignType;
        }
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }
}
