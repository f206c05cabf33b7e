/*
 * JsonCallback typed for MstJsonResp<VideoListBean>, the same response type findVideoList
 * receives; it passes null and the caller's callback up and keeps the given UserApi.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.wkxq.VideoListBean;

public final class VideoListCallback extends JsonCallback<MstJsonResp<VideoListBean>> {
    final UserApi userApi;

    public VideoListCallback(UserApi api, ResultCallback<MstJsonResp<VideoListBean>> callback) {
        super(null, callback);
        this.userApi = api;
    }
}
