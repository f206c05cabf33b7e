/*
 * Parses a reply as MstJsonResp carrying RstActivities, passing the caller's ResultCallback to
 * JsonCallback and keeping the owning VolActivityService.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class ActivityListRequest extends JsonCallback<MstJsonResp<RstActivities>> {
	final VolActivityService service;

	public ActivityListRequest(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
