// Stand-in for the Youku player SDK's YoukuBasePlayerManager: follows the activity's lifecycle for
// the player. A landscape configuration gives the player view its full screen layout and calls
// onFullscreenListener; portrait gives the small layout and onSmallscreenListener. Keys are left to
// the activity.
package com.youku.player.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class YoukuBasePlayerManager {
    YoukuPlayerView playerView;

    public YoukuBasePlayerManager(Activity activity) {
    }

    public abstract void setPadHorizontalLayout();

    public abstract void onInitializationSuccess(YoukuPlayer player);

    public abstract void onSmallscreenListener();

    public abstract void onFullscreenListener();

    public void addPlugins() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration configuration) {
        boolean full = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (playerView != null) {
            ViewGroup.LayoutParams params = full ? playerView.fullScreenParams : playerView.smallScreenParams;
            if (params != null) {
                playerView.setLayoutParams(params);
            }
        }
        if (full) {
            onFullscreenListener();
        } else {
            onSmallscreenListener();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean shouldCallSuperKeyDown() {
        return true;
    }

    public boolean onSearchRequested() {
        return false;
    }
}
