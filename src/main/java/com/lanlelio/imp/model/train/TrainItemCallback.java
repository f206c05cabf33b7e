package com.lanlelio.imp.model.train;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

/** Delivers a page of training projects to the screen's callback. */
public final class TrainItemCallback extends JsonCallback<MstJsonResp<RtsTrainItem>> {
    final TrainItemApi api;

    public TrainItemCallback(TrainItemApi api, ResultCallback callback) {
        super(callback);
        this.api = api;
    }
}
