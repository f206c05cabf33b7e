package com.lanlelio.imp.model.train;

import com.garbenex.mst.httpclient.HttpManager;

/** Requests of the training projects; the screens post through httpClient with a TrainItemCallback. */
public final class TrainItemApi {
    private static TrainItemApi instance;

    public HttpManager httpClient = HttpManager.getInstance();

    public static synchronized TrainItemApi getInstance() {
        if (instance == null) {
            instance = new TrainItemApi();
        }
        return instance;
    }
}
