package com.garbenex.mst.httpclient;

/**
 * The callback that screens hand to HttpManager. Passed directly, it must be a subclass of a
 * parameterised type (new HttpCallback&lt;X&gt;(){}), whose type argument is the parse target.
 */
public abstract class HttpCallback<T> extends ResultCallback<T> {
}
