package com.lanlelio.imp.model.vol;

import com.garbenex.mst.httpclient.HttpCallback;

public final class DictaCallback extends HttpCallback {
	final VolActivityService service;

	public DictaCallback(VolActivityService service) {
		this.service = service;
	}

	// Stores the downloaded dictionary JSON in the local cache
	@Override
	public final void onSuccess(Object httpResult) {
		String rst = (String) httpResult;
		// This call must come first, because getInstance creates the cache that saveDictaJson
		// writes to. The new JSON replaces any earlier copy.
		VolDictionary.getInstance();
		VolDictionary.saveDictaJson(rst);
	}
}
