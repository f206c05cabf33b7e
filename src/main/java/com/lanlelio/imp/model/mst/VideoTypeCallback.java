/*
 * JsonCallback typed for MstJsonResp<List<BeanType>>, used by UserApi.findTypes with that UserApi
 * as its first argument; it passes null and the caller's callback to the parent.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.wkxq.BeanType;

import java.util.List;

public final class VideoTypeCallback extends JsonCallback<MstJsonResp<List<BeanType>>> {
    final UserApi userApi;
    
    public VideoTypeCallback(UserApi api, ResultCallback<MstJsonResp<List<BeanType>>> callback) {
        super(null, callback);
        userApi = api;
    }
}
