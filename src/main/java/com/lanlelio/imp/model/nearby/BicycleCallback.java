/*
 * JsonCallback typed for a single MstJsonResp<RstBicycle> record, built with the one-argument
 * parent constructor; it keeps the given NearbyApi.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class BicycleCallback extends JsonCallback<MstJsonResp<RstBicycle>> {
	final NearbyApi nearbyApi;
	public BicycleCallback(NearbyApi api, ResultCallback<MstJsonResp<RstBicycle>> callback) {
		super(callback);
	    this.nearbyApi = api;
	}
}
