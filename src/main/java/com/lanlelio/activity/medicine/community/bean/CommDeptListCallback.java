/*
 * JsonCallback typed for an MstJsonResp holding a list of CommDeptBean;
 * CommunityApi.loadCommDeptList creates it with itself and the caller's ResultCallback, which is
 * handed to JsonCallback's constructor.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

import java.util.List;

public final class CommDeptListCallback extends JsonCallback<MstJsonResp<List<CommDeptBean>>> {

	final CommunityApi communityApi;
	
	public CommDeptListCallback(CommunityApi communityApi, ResultCallback callback) {
		super(callback);
		this.communityApi = communityApi;
	}
}
