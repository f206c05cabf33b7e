/*
 * Defines a JsonCallback whose result type is an MstJsonResp of RstSchoolInfo, and passes the
 * supplied ResultCallback to the superclass constructor.
 */
package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class SchoolDetailRequest extends JsonCallback<MstJsonResp<RstSchoolInfo>> {
    public SchoolDetailRequest(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
