/*
 * Builds requests for the app theme list and for convenience event listings, and sends them
 * asynchronously through the shared HttpManager. Each method joins a ServerConfig base URL with a
 * path, fills a parameter map where needed, and wraps the caller's callback in an anonymous
 * JsonCallback subclass. Results reach the caller only through that callback, never as a return
 * value.
 */
package com.lanlelio.imp.model.service;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.homeseach.TjEventEntitys;

import java.util.HashMap;
import java.util.List;

public final class ServiceApi {

	public static ServiceApi getInstance() {
		if (instance == null) {
			instance = new ServiceApi();
		}
		return instance;
	}

	private static ServiceApi instance;

	public final HttpManager httpClient = HttpManager.getInstance();

	/**
	 * 获取所有APP的应用主题列表
	 * 
	 * @param callback
	 */
	public final void loadServiceApps(ResultCallback<MstJsonResp<List<ServiceAppItemInfo>>> callback) {
		String url = ServerConfig.minshengClientUrl + "appModel/doFindModel.do?flag=1&";
		// The empty braces make an anonymous subclass, so the full generic response type stays
		// visible in its superclass signature at runtime.
		JsonCallback<MstJsonResp<List<ServiceAppItemInfo>>> jsonCallback = new JsonCallback<MstJsonResp<List<ServiceAppItemInfo>>>(
				callback) {
		};
		httpClient.getAsync(url, jsonCallback);
	}

	/**
	 * Posts to the same URL as loadServiceApps and adds modelName as a form field.
	 */
	public final void loadAppsByModel(String modelname, HttpCallback<MstJsonResp<List<ServiceAppItemInfo>>> callback) {
		// Same path and query as loadServiceApps, but sent as a POST with modelName added as a
		// parameter.
		String url = ServerConfig.minshengClientUrl + "appModel/doFindModel.do?flag=1&";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("modelName", modelname);
		httpClient.postAsync(url, params, new JsonCallback<MstJsonResp<List<ServiceAppItemInfo>>>(callback) {});
	}

	/**
	 * 便民信息
	 * 
	 * @param sxzxname
	 * @param callback
	 */
	public final void loadEvents(String page, String sxzxname, String rows, String street,
			ResultCallback<MstJsonResp<TjEventEntitys>> callback) {
		// Uses clientUrl rather than minshengClientUrl, so events come from a different base
		// address than the app lists.
		String url = ServerConfig.clientUrl + "bsEvent/doFind.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("rows", rows);
		params.put("sxzxname", sxzxname);
		params.put("street", street);
		JsonCallback<MstJsonResp<TjEventEntitys>> jsonCallback = new JsonCallback<MstJsonResp<TjEventEntitys>>(
				callback) {
		};
		httpClient.postAsync(url, params, jsonCallback);
	}

}
