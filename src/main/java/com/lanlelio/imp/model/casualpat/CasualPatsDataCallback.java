/*
 * Named JSON callback typed to MstJsonResp<RstCasualPatsData>; it stores the CasualPatApi and
 * hands the caller's ResultCallback to JsonCallback without an Activity.
 */
package com.lanlelio.imp.model.casualpat;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CasualPatsDataCallback extends
        JsonCallback<MstJsonResp<RstCasualPatsData>> {

    final CasualPatApi casualPatApi;

    public CasualPatsDataCallback(CasualPatApi casualPatApi, ResultCallback<MstJsonResp<RstCasualPatsData>> callback) {
        super(callback);
        this.casualPatApi = casualPatApi;
    }

}
