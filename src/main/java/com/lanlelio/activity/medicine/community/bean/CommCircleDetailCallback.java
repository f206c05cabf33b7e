/*
 * Pairs a JsonCallback typed for an MstJsonResp holding one CommCircleBean with a CommunityApi;
 * the given ResultCallback goes straight to the JsonCallback constructor.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CommCircleDetailCallback extends JsonCallback<MstJsonResp<CommCircleBean>> {

	final CommunityApi communityApi;
	
	public CommCircleDetailCallback(CommunityApi communityApi, ResultCallback callback) {
		super(callback);
		this.communityApi = communityApi;
	}
}
