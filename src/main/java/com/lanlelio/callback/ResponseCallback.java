package com.lanlelio.callback;

import android.content.Context;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;

/**
 * A JsonCallback whose reply is an MstStringJsonResp (the data left as JSON text).
 */
public class ResponseCallback extends JsonCallback<MstStringJsonResp> {

    public ResponseCallback(ResultCallback callback) {
        super(callback);
    }

    public ResponseCallback(Context context, ResultCallback callback) {
        super(context, callback);
    }
}
