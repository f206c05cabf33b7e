package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class EducationRequests$4 extends JsonCallback<MstJsonResp<RstSchoolInfo>> {
    public EducationRequests$4(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
