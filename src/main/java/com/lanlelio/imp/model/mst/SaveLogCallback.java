/*
 * JsonCallback typed for MstJsonResp<String> responses; it passes null for both parent constructor
 * arguments and keeps the given UserApi.
 */
package com.lanlelio.imp.model.mst;

import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class SaveLogCallback extends JsonCallback<MstJsonResp<String>> {
	final UserApi userApi;

	public SaveLogCallback(UserApi api) {
		super(null, null);
		this.userApi = api;
	}
}
