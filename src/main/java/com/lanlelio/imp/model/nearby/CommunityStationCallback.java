/*
 * JsonCallback typed for a single MstJsonResp<RstCommunityStation> record, using the one-argument
 * parent constructor; list queries in NearbyApi use RstCommunityStations instead. It keeps the
 * given NearbyApi.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class CommunityStationCallback extends JsonCallback<MstJsonResp<RstCommunityStation>> {
	final NearbyApi nearbyApi;
	public CommunityStationCallback(NearbyApi api, ResultCallback<MstJsonResp<RstCommunityStation>> callback) {
		super(callback);
	    this.nearbyApi = api;
	}
}
