/*
 * Named JSON callback for MstJsonResp<RtsCasualPatReply>, a page of replies; it keeps a
 * CasualPatApi reference and forwards results to the wrapped ResultCallback without an Activity.
 */
package com.lanlelio.imp.model.casualpat;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CasualPatListCallback extends
        JsonCallback<MstJsonResp<RtsCasualPatReply>> {

    final CasualPatApi casualPatApi;

    public CasualPatListCallback(CasualPatApi casualPatApi,
                                 ResultCallback<MstJsonResp<RtsCasualPatReply>> callback) {
        super(callback);
        this.casualPatApi = casualPatApi;
    }

}
