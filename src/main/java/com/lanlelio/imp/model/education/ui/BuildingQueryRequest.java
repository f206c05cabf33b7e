/*
 * Fixes a JsonCallback's reply type to MstJsonResp of a RstAcademicInfo list; because it is a
 * subclass, that type argument stays readable at runtime.
 */
package com.lanlelio.imp.model.education.ui;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

import java.util.List;

public final class BuildingQueryRequest extends JsonCallback<MstJsonResp<List<RstAcademicInfo>>> {
    public BuildingQueryRequest(EducationRequests requests, ResultCallback callback) {
        super(callback);
    }
}
