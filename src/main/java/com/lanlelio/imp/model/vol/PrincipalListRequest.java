/*
 * Parses a reply as MstJsonResp carrying a List of RstLeaderUser, passing the caller's
 * ResultCallback to JsonCallback and keeping the owning VolActivityService.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

import java.util.List;

public final class PrincipalListRequest extends JsonCallback<MstJsonResp<List<RstLeaderUser>>> {
	final VolActivityService service;

	public PrincipalListRequest(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
