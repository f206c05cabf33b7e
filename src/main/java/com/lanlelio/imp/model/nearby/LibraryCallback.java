/*
 * JsonCallback typed for MstJsonResp<RstLibrary>, which NearbyApi.getDetail uses for a single
 * library's details; it passes the callback to the one-argument parent constructor and keeps the
 * NearbyApi.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class LibraryCallback extends JsonCallback<MstJsonResp<RstLibrary>> {
	final NearbyApi nearbyApi;
	public LibraryCallback(NearbyApi api, ResultCallback<MstJsonResp<RstLibrary>> callback) {
		super(callback);
	    this.nearbyApi = api;
	}
}
