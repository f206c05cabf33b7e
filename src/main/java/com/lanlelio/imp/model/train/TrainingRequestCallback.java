/*
 * A JsonCallback whose type argument is a reply wrapping a single TrainingOrganizationEntity. Its
 * constructor passes the screen's raw ResultCallback to the superclass and keeps the TrainOrgApi
 * reference.
 */
package com.lanlelio.imp.model.train;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

/** Delivers one training organisation to the screen's callback. */
public final class TrainingRequestCallback extends JsonCallback<MstJsonResp<TrainingOrganizationEntity>> {
    final TrainOrgApi api;

    public TrainingRequestCallback(TrainOrgApi api, ResultCallback callback) {
        super(callback);
        this.api = api;
    }
}
