/*
 * JsonCallback typed for MstJsonResp<List<VideoBean>>, used by UserApi.doFindByEliteVideo; it
 * passes null and the caller's callback to the parent constructor and keeps the given UserApi.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.activity.wkxq.VideoBean;

import java.util.List;

public final class VideoBeanListCallback extends JsonCallback<MstJsonResp<List<VideoBean>>> {
	final UserApi userApi;
	
	public VideoBeanListCallback(UserApi api, ResultCallback<MstJsonResp<List<VideoBean>>> callback) {
		super(null, callback);
		this.userApi = api;
	}
}
