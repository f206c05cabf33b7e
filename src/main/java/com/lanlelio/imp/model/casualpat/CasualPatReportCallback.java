/*
 * Named JSON callback whose result is MstJsonResp<String>; it holds the CasualPatApi it came from
 * and passes responses on to the given ResultCallback, with no Activity.
 */
package com.lanlelio.imp.model.casualpat;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CasualPatReportCallback extends
        JsonCallback<MstJsonResp<String>> {

    final CasualPatApi casualPatApi;

    public CasualPatReportCallback(CasualPatApi casualPatApi, ResultCallback<MstJsonResp<String>> callback) {
        super(callback);
        this.casualPatApi = casualPatApi;
    }

}
