/*
 * Typed JSON callback that UserApi.queryAuthInfo passes to the HTTP client, so the auth-info
 * response is handled as MstJsonResp<AuthInfo> and passed on to the caller's ResultCallback.
 */
package com.lanlelio.imp.model.account;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.imp.model.mst.AuthInfo;

public final class AuthInfoCallback extends JsonCallback<MstJsonResp<AuthInfo>> {

    final UserApi userApi;

    public AuthInfoCallback(UserApi userApi, ResultCallback<MstJsonResp<AuthInfo>> callback) {
        super(null, callback);
        this.userApi = userApi;
    }

}
