/*
 * Keeps a single shared TrainOrgApi, created on the first getInstance call under the class lock,
 * and posts the organisation-list request through the HttpManager it took when it was built.
 * loadOrgList builds the form parameters and wraps the screen's callback in a JsonCallback typed
 * for a page of organisations.
 */
package com.lanlelio.imp.model.train;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/** Requests of the training organisations. */
public final class TrainOrgApi {
    /**
     * Built lazily and never reset, so every later getInstance call returns the same object.
     */
    private static TrainOrgApi instance;

    /**
     * httpClient is public and not final. Because the api is a singleton, replacing it changes the
     * client for every caller.
     */
    public HttpManager httpClient = HttpManager.getInstance();

    public static synchronized TrainOrgApi getInstance() {
        if (instance == null) {
            instance = new TrainOrgApi();
        }
        return instance;
    }

    /** 机构列表, nearest first: 30 rows a page around the given point (longitude first). */
    public void loadOrgList(int page, double lng, double lat, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The row count is fixed at 30 for every page. Only page and the coordinates vary between
        // calls.
        params.put("rows", 30);
        params.put("lng", lng);
        params.put("lat", lat);
        // The empty braces create an anonymous subclass, which records MstJsonResp<RtsTrainOrg> as
        // its generic superclass at runtime, something a plain new would not do.
        httpClient.postAsync(ServerConfig.BASE_URL + "training/doFindOrgList.do?", params,
                new JsonCallback<MstJsonResp<RtsTrainOrg>>(callback) {});
    }
}
