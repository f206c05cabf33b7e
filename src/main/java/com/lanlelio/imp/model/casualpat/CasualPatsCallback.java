/*
 * Named JSON callback for a casual-pat page, MstJsonResp<RtsCasualPats>; unlike the list and
 * report callbacks it also passes an Activity to JsonCallback, alongside the caller's
 * ResultCallback.
 */
package com.lanlelio.imp.model.casualpat;

import android.app.Activity;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CasualPatsCallback extends
        JsonCallback<MstJsonResp<RtsCasualPats>> {

    final CasualPatApi casualPatApi;

    public CasualPatsCallback(CasualPatApi casualPatApi,Activity activity,ResultCallback<MstJsonResp<RtsCasualPats>> callback) {
        super(activity,callback);
        this.casualPatApi = casualPatApi;
    }

}
