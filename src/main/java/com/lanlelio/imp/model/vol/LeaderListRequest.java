/*
 * Parses a reply as MstJsonResp carrying RstActivities; unlike the similar callbacks, it also
 * hands an Activity to JsonCallback alongside the caller's ResultCallback, and keeps the owning
 * service.
 */
package com.lanlelio.imp.model.vol;

import android.app.Activity;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class LeaderListRequest extends JsonCallback<MstJsonResp<RstActivities>> {
	final VolActivityService service;

	public LeaderListRequest(VolActivityService service,
			Activity activity, ResultCallback callback) {
		super(activity, callback);
		this.service = service;
	}

}
