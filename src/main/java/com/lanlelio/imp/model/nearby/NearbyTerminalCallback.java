/*
 * Wraps a ResultCallback for terminal responses in a JsonCallback and keeps the NearbyApi it was
 * built with.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class NearbyTerminalCallback extends JsonCallback<MstJsonResp<RstSocialInsuranceTerminal>> {
	/**
	 * Package-private and final, so it is assigned only once, in the constructor.
	 */
	final NearbyApi nearbyApi;
	public NearbyTerminalCallback(NearbyApi api, ResultCallback<MstJsonResp<RstSocialInsuranceTerminal>> callback) {
		super(callback);
	    this.nearbyApi = api;
	}
}
