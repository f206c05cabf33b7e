/*
 * JsonCallback typed for an MstJsonResp holding a list of RstDoctor; CommunityApi.findDocs builds
 * it with itself and the caller's ResultCallback, which the constructor passes up to JsonCallback.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.imp.model.medical.RstDoctor;

import java.util.List;

public final class DoctorListCallback extends JsonCallback<MstJsonResp<List<RstDoctor>>> {

	final CommunityApi communityApi;
	
	public DoctorListCallback(CommunityApi communityApi, ResultCallback callback) {
		super(callback);
		this.communityApi = communityApi;
	}
}
