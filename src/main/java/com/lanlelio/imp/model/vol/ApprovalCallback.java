/*
 * Parses a reply as MstJsonResp carrying a String, passing the caller's ResultCallback to
 * JsonCallback and keeping the owning VolActivityService.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class ApprovalCallback extends JsonCallback<MstJsonResp<String>> {
	final VolActivityService service;

	public ApprovalCallback(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
