/*
 * Parses a reply as MstJsonResp carrying RtsStyleInfo, passing the caller's ResultCallback to
 * JsonCallback and keeping the owning VolActivityService.
 */
package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class AlbumListRequest extends JsonCallback<MstJsonResp<RtsStyleInfo>> {
	final VolActivityService service;

	public AlbumListRequest(VolActivityService service,
			ResultCallback callback) {
		super(callback);
		this.service = service;
	}

}
