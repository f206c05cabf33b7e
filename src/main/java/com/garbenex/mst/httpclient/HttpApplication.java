package com.garbenex.mst.httpclient;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application class: keeps the application context for the http client (the
 * cookie store of RetrofitProvider).
 */
public class HttpApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
