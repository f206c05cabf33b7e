package com.lanlelio.net;

import android.content.Context;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

/**
 * Receives a reply whose data is left as JSON text. It carries no type for HttpManager, so it is
 * handed over wrapped in a com.lanlelio.callback.ResponseCallback.
 */
public class StringRespCallback extends HttpCallback {

    protected final Context context;

    public StringRespCallback(Context context) {
        this.context = context;
    }

    public void onSuccess(MstJsonResp body) {
    }
}
