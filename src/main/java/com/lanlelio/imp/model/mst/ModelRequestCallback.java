/*
 * Binds JsonCallback to responses of type MstJsonResp<VideoDetailBean>, passing the given
 * ResultCallback to the one-argument JsonCallback constructor and keeping the UserApi it receives.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.wkxq.VideoDetailBean;

public final class ModelRequestCallback extends JsonCallback<MstJsonResp<VideoDetailBean>> {
    final UserApi userApi;
    
    public ModelRequestCallback(UserApi api, ResultCallback<MstJsonResp<VideoDetailBean>> callback) {
        super(callback);
        this.userApi = api;
    }
}
