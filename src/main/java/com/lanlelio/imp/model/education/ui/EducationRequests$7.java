package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class EducationRequests$7 extends JsonCallback<MstJsonResp<RstRegistration>> {
    public EducationRequests$7(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
