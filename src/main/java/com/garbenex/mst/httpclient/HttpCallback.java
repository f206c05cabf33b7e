package com.garbenex.mst.httpclient;

/**
 * The callback that screens hand to HttpManager. Passed directly, it must be a subclass of a
 * parameterised type (new HttpCallback&lt;X&gt;(){}), whose type argument is the parse target.
 */
public abstract class HttpCallback<T> extends ResultCallback<T> {

    /** Also called as onRequestStart and showLoading by some screens. */
    @Override
    public void onStart() {
        onRequestStart();
        showLoading();
    }

    /** Also called as onRequestFinish, onComplete and hideLoading by some screens. */
    @Override
    public void onFinish() {
        onRequestFinish();
        onComplete();
        hideLoading();
    }

    /** Overridden, with super, by some screens. */
    public void notifyUpdate() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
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
