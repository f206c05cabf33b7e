/*
 * JsonCallback typed for an MstJsonResp holding one RstDoctor; CommunityApi.doFindDocDetail builds
 * it with itself and the caller's ResultCallback, which is passed up to JsonCallback.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.imp.model.medical.RstDoctor;

public final class DoctorDetailCallback extends JsonCallback<MstJsonResp<RstDoctor>> {

	final CommunityApi communityApi;
	
	public DoctorDetailCallback(CommunityApi communityApi, ResultCallback callback) {
		super(callback);
		this.communityApi = communityApi;
	}
}
