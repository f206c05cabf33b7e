/*
 * JsonCallback typed for an MstJsonResp wrapping an RtsCommCircle page;
 * CommunityApi.fetchCommunities creates it with itself and the caller's ResultCallback, which goes
 * to JsonCallback.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CommCircleListCallback extends JsonCallback<MstJsonResp<RtsCommCircle>> {

	final CommunityApi communityApi;
	
	public CommCircleListCallback(CommunityApi communityApi, ResultCallback callback) {
		super(callback);
		this.communityApi = communityApi;
	}
}
