// Stand-in for the Youku player SDK's Logger: writes to the Android log.
package com.baseproject.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
