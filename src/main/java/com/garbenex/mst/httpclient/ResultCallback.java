package com.garbenex.mst.httpclient;

/**
 * Receives the result of one HttpManager request on the main thread. HttpManager calls onStart,
 * onNext with the parsed reply, onCompleted, or onError instead; these hand on to onSuccess,
 * onFailure and onFinish, which callers override.
 */
public abstract class ResultCallback<T> {

    public void onStart() {
    }

    public void onNext(T t) {
        onSuccess(t);
    }

    public void onCompleted() {
        onFinish();
    }

    /** A failed request: onFailure with the code and message, then onFinish. */
    public void onError(int code, String msg, Throwable throwable) {
        onFailure(code, msg, throwable);
        onFinish();
    }

    public void onSuccess(T t) {
    }

    public void onFailure(int code, String msg, Throwable throwable) {
    }

    public void onFinish() {
    }
}
