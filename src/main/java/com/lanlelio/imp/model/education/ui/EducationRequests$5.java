package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

import java.util.List;

public final class EducationRequests$5 extends JsonCallback<MstJsonResp<List<RstAcademicInfo>>> {
    public EducationRequests$5(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
