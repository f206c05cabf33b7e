package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class EducationRequests$6 extends JsonCallback<MstJsonResp<RtsBuilding>> {
    public EducationRequests$6(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
