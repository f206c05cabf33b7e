// Stand-in for the Baidu navigation SDK's BaiduNaviManager. Navigation is an engine of its own
// (routing, voice, native libraries) and is not rebuilt: init reports a passed key check and a
// successful start, and launchNavigator accepts a route of two or more points as planned and, on
// the main looper, tells the listener to go to the guide screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    String nativeLibraryPath;

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void setNativeLibraryPath(String path) {
        nativeLibraryPath = path;
    }

    public void init(Activity activity, String sdcardRoot, String appFolder, final NaviInitListener listener,
            BNOuterTTSPlayerCallback ttsCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthResult(0, null);
                listener.initStart();
                listener.initSuccess();
            }
        });
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
            final RoutePlanListener listener) {
        if (nodes == null || nodes.size() < 2) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator();
            }
        });
        return true;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }
}
