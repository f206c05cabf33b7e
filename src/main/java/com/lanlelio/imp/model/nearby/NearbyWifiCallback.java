/*
 * Mirrors the terminal callback for MstJsonResp<RstPlaceMark> results: hands the ResultCallback to
 * JsonCallback and keeps the given NearbyApi.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class NearbyWifiCallback extends JsonCallback<MstJsonResp<RstPlaceMark>> {
	final NearbyApi nearbyApi;
	public NearbyWifiCallback(NearbyApi api, ResultCallback<MstJsonResp<RstPlaceMark>> callback) {
		super(callback);
	    this.nearbyApi = api;
	}
}
