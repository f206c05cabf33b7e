package com.lanlelio.callback;

import android.content.Context;

import com.garbenex.mst.httpclient.ResultCallback;

/**
 * Carries the reply type T for HttpManager (used as new JsonCallback&lt;X&gt;(callback){}) and hands
 * every event on to the wrapped callback, when there is one. The screen given with it is not used.
 */
public class JsonCallback<T> extends ResultCallback<T> {

    private final ResultCallback<T> wrapped;

    public JsonCallback(ResultCallback<T> callback) {
        this(null, callback);
    }

    public JsonCallback(Context context, ResultCallback<T> callback) {
        this.wrapped = callback;
    }

    @Override
    public void onStart() {
        if (wrapped != null)
            wrapped.onStart();
    }

    @Override
    public void onSuccess(T t) {
        if (wrapped != null)
            wrapped.onSuccess(t);
    }

    @Override
    public void onFailure(int code, String msg, Throwable throwable) {
        if (wrapped != null)
            wrapped.onFailure(code, msg, throwable);
    }

    /** Handed on whole, so that a callback overriding onError gets it. */
    @Override
    public void onError(int code, String msg, Throwable throwable) {
        if (wrapped != null)
            wrapped.onError(code, msg, throwable);
    }

    @Override
    public void onFinish() {
        if (wrapped != null)
            wrapped.onFinish();
    }
}
