/*
 * Parses a reply as MstJsonResp carrying a List of RstTeam; VolActivityService.getTeam sends its
 * reply through it to the caller's callback.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

import java.util.List;

public final class TeamListRequest extends JsonCallback<MstJsonResp<List<RstTeam>>> {
	final VolActivityService service;

	public TeamListRequest(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
