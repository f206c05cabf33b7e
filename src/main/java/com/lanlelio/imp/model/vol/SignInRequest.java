/*
 * Parses a reply as MstJsonResp carrying a String; VolActivityService.scanSignIn sends its sign-in
 * reply through it to the caller's callback.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class SignInRequest extends JsonCallback<MstJsonResp<String>> {
	final VolActivityService service;

	public SignInRequest(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
