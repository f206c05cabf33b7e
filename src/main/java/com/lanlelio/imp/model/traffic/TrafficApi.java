/*
 * Lazily creates a single TrafficApi under the class lock and exposes the shared HttpManager
 * through a public field.
 */
package com.lanlelio.imp.model.traffic;

import com.garbenex.mst.httpclient.HttpManager;

public final class TrafficApi {

	public static synchronized TrafficApi getInstance() {
		if (instance == null) {
			instance = new TrafficApi();
		}
		return instance;
	}

	private static TrafficApi instance;

	public HttpManager httpClient = HttpManager.getInstance();

}
