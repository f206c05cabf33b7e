package com.lanlelio.imp.model.reading;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.ResultCallback;

import org.json.JSONObject;

public final class ReadingApi$4 extends HttpCallback {
    final ReadingApi readingApi;
    final ResultCallback callback;

    public ReadingApi$4(ReadingApi readingApi, ResultCallback callback) {
        super();
        this.readingApi = readingApi;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object t) {
        String str = (String) t;
        if(!TextUtils.isEmpty(str)) {
            try {
                JSONObject object = new JSONObject(str);
                String response = object.getString("response");
                RtsBooks rtsBook = JSON.parseObject(response, RtsBooks.class);
                this.callback.onSuccess(rtsBook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onStart() {
        this.callback.onStart();
    }

    @Override
    public final void onFailure(int errorNo, String strMsg, Throwable t) {
        this.callback.onFailure(errorNo, strMsg, t);
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }
}
