package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.imp.model.education.dic.RtsDict;

public final class EducationRequests$8 extends JsonCallback<MstJsonResp<RtsDict>> {
    public EducationRequests$8(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
