/*
 * Keeps the shared HttpManager instance in one public final field.
 */
package com.lanlelio.imp.model.traffic;

import com.garbenex.mst.httpclient.HttpManager;

public final class HttpClientHolder {

	public final HttpManager httpClient = HttpManager.getInstance();

}
