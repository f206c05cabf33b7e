/*
 * Plans a driving route between two BDLocation points and hands it to Baidu navigation.
 * startNavigation converts both points to GCJ-02, builds start and end nodes, prepares a directory
 * on external storage and calls launchNavigator with a RoutePlanCallback. On success, the callback
 * opens BaiduGuideActivity with the start node. On failure, it retries after 100 ms using the
 * enclosing navigator's activity and node fields. Those fields therefore act as state shared
 * between startNavigation and every pending retry.
 */
package com.lanlelio.util.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RouteNavigator {
    /**
     * Reset on each ensureStorageDir call. It is null whenever external storage is not mounted.
     */
    private String storagePath = null;
    /**
     * Retries read these through RouteNavigator.this, so a new startNavigation call changes the
     * nodes that pending retries plan with.
     */
    BNRoutePlanNode startNode, endNode;
    String navTitle = null;
    Activity activity;
    /**
     * Both locations must be non-null. Each one's address string becomes the name of its node.
     * Every coordinate is converted in a separate call to getBDLocationInCoorType.
     */
    public void startNavigation(Activity activity, BDLocation startLocation,BDLocation
            endLocation) {
        this.activity = activity;
        double sLongitude = LocationClient.getBDLocationInCoorType(startLocation,"bd09ll2gcj"
).getLongitude();
        double sLatitude = LocationClient.getBDLocationInCoorType(startLocation,"bd09ll2gcj"
).getLatitude();
        double eLongitude = LocationClient.getBDLocationInCoorType(endLocation,"bd09ll2gcj")
                .getLongitude();
        double eLatitude = LocationClient.getBDLocationInCoorType(endLocation,"bd09ll2gcj")
                .getLatitude();
        startNode = new BNRoutePlanNode(sLongitude, sLatitude,
                startLocation.getAddrStr(),null, BNRoutePlanNode.CoordinateType.GCJ02);
        endNode = new BNRoutePlanNode(eLongitude, eLatitude,
                endLocation.getAddrStr(),null, BNRoutePlanNode.CoordinateType.GCJ02);
        // The result is ignored, so route planning goes ahead even when no directory could be
        // prepared.
        ensureStorageDir();
        if (startNode != null && endNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(startNode);
            list.add(endNode);
            // Kept in routeCallback. Callbacks created by retries are not stored there.
            routeCallback = new RoutePlanCallback(startNode,activity);
            BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true,
                    routeCallback);
        }
    }
    /**
     * 路线规划监听器
     */
    public final class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
        private Activity activity;
        private BNRoutePlanNode startNode = null;
        public RoutePlanCallback(BNRoutePlanNode startNode,Activity activity) {
            this.startNode = startNode;
            this.activity = activity;
        }
        @Override
        public void onJumpToNavigator() {
            // This key must match the one BaiduGuideActivity reads in onCreate, where the node
            // becomes the marker position.
            Intent intent = new Intent(activity, BaiduGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", startNode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        /**
         * 路线规划失败后回调
         */
        @Override
        public void onRoutePlanFailed() {
            // Retries 100 ms later on the current thread's looper. Each failed attempt schedules
            // another with a fresh callback, so retries continue until planning succeeds or the
            // activity is finishing.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The retry uses the navigator's current fields, not this callback's
                    // startNode, so it follows the latest startNavigation call.
                    RouteNavigator navigator = RouteNavigator.this;
                    // Retrying stops once the activity is finishing. Without this check, the loop
                    // would keep calling launchNavigator for a closed screen.
                    if (navigator.activity.isFinishing()) {
                        return;
                    }
                    navigator.ensureStorageDir();
                    if (navigator.startNode != null && navigator.endNode != null) {
                        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
                        list.add(navigator.startNode);
                        list.add(navigator.endNode);
                        BaiduNaviManager.getInstance().launchNavigator(navigator.activity, list, 1, true,
                                navigator.new RoutePlanCallback(navigator.startNode,navigator.activity));
                    }
                }
            }, 100);
        }
    }
    /**
     * Returns false when external storage is not mounted or mkdir throws. Otherwise it returns
     * true once the app directory under the storage root exists or mkdir has been called.
     */
    final boolean ensureStorageDir() {
        String externalStorageState = Environment.getExternalStorageState();
        // Compares against MEDIA_MOUNTED, ignoring case. Any other state, such as read-only,
        // counts as unavailable.
        if (externalStorageState
                .equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            storagePath = Environment.getExternalStorageDirectory()
                    .toString();
        } else {
            storagePath = null;
        }
        if (storagePath == null) {
            return false;
        }
        // 在外部存储中创建应用目录
        File file = new File(storagePath, "宝安通");
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Every method does nothing. playTTSText and getTTSState both return 0.
     */
    private BNOuterTTSPlayerCallback ttsCallback = new BNOuterTTSPlayerCallback() {
        public void stopTTS() {
        }

        public void resumeTTS() {
        }

        public void releaseTTSPlayer() {
        }

        public int playTTSText(String speech, int bPreempt) {
            return 0;
        }

        public void phoneHangUp() {
        }

        public void phoneCalling() {
        }

        public void pauseTTS() {
        }

        public void initTTSPlayer() {
        }

        public int getTTSState() {
            return 0;
        }
    };
    private RoutePlanCallback routeCallback;
}
