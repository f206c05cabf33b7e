package com.garbenex.mst.httpclient.service;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The backend's reply: code ("200" on success), message and the data of type T.
 */
public class MstJsonResp<T> implements Serializable {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The reply as JSON text. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
