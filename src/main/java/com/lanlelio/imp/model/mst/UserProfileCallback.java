/*
 * JsonCallback typed for MstJsonResp<RstUserprofile>, created by UserApi.getUserProfile; it passes
 * null and the caller's callback to the parent and keeps the UserApi.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class UserProfileCallback extends JsonCallback<MstJsonResp<RstUserprofile>> {
    final UserApi userApi;

    public UserProfileCallback(UserApi api, ResultCallback<MstJsonResp<RstUserprofile>> callback) {
        super(null, callback);
        this.userApi = api;
    }
}
