// Stand-in for iFlytek's FlowerCollector usage statistics: an ad/analytics service, not rebuilt;
// events are accepted and dropped.
package com.iflytek.sunflower;

import android.content.Context;

public final class FlowerCollector {
    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
