// Stand-in for the Youku player SDK's YoukuPlayerView: an empty player area. initialize() hands the
// manager a ready player (on the main looper); the small and full screen layout params are applied
// by the manager on orientation changes.
package com.youku.player.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {
    ViewGroup.LayoutParams smallScreenParams;
    ViewGroup.LayoutParams fullScreenParams;
    boolean videoInfoFailed;

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallScreenLayoutParams(ViewGroup.LayoutParams params) {
        smallScreenParams = params;
    }

    public void setFullScreenLayoutParams(ViewGroup.LayoutParams params) {
        fullScreenParams = params;
    }

    public void initialize(final YoukuBasePlayerManager manager) {
        manager.playerView = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onInitializationSuccess(new YoukuPlayer());
            }
        });
    }

    public void onVideoInfoGetFail(boolean failed) {
        videoInfoFailed = failed;
    }
}
