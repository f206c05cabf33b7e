package com.garbenex.mst.httpclient;

/**
 * The callback that screens hand to HttpManager. Passed directly, it must be a subclass of a
 * parameterised type (new HttpCallback&lt;X&gt;(){}), whose type argument is the parse target.
 */
public abstract class HttpCallback<T> extends ResultCallback<T> {

    /** Also called as onRequestStart by some screens. */
    @Override
    public void onStart() {
        onRequestStart();
    }

    /** Also called as onRequestFinish and onComplete by some screens. */
    @Override
    public void onFinish() {
        onRequestFinish();
        onComplete();
    }

    /** Also called as onFailure() by some screens. */
    @Override
    public void onFailure(int code, String msg, Throwable throwable) {
        onFailure();
    }

    public void onFailure() {
    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }

    public void onComplete() {
    }
}
