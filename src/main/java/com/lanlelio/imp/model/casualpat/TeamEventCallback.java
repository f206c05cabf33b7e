/*
 * Callback that CasualPatApi.findEventDetail uses for event progress: it types the response as
 * MstJsonResp<RstTeamEvent> and gives JsonCallback both the Activity and the caller's
 * ResultCallback.
 */
package com.lanlelio.imp.model.casualpat;

import android.app.Activity;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class TeamEventCallback extends
        JsonCallback<MstJsonResp<RstTeamEvent>> {

    final CasualPatApi casualPatApi;

    public TeamEventCallback(CasualPatApi casualPatApi,Activity activity,ResultCallback<MstJsonResp<RstTeamEvent>> callback) {
        super(activity,callback);
        this.casualPatApi = casualPatApi;
    }

}
