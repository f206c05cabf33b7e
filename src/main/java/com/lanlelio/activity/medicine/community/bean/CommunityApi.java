/*
 * Lazily created singleton that builds the health service's POST requests: each method joins
 * ServerConfig.healthcareClientUrl with an endpoint path, fills a HashMap of form parameters and
 * hands both to the shared HttpManager's postAsync together with a callback. Replies come back
 * asynchronously through JsonCallback or ResponseCallback objects; every method except
 * searchDictItemFocus wraps the caller's ResultCallback, while searchDictItemFocus ends in
 * SaveCategoryCallback, which stores the reply. The methods need no call order and keep no state
 * beyond the client.
 */
package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.RstskSchedule;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;

public final class CommunityApi {

	/**
	 * Synchronized on the class, so two threads can't both see null and build two instances; the
	 * first call creates the single instance and later calls return it.
	 */
	public static final synchronized CommunityApi getInstance() {
		if (instance == null) {
			instance = new CommunityApi();
		}
		return instance;
	}
	
	/**
	 * Taken once from HttpManager.getInstance() when the singleton is built; httpClient below
	 * refers to this same object.
	 */
	public final HttpManager client = HttpManager.getInstance();

	/** The name screens use for the same client. */
	public final HttpManager httpClient = client;
	
	private static CommunityApi instance;
	
	public final void fetchSchedules(String centreId, String docId, String dutyDate, ResultCallback<MstJsonResp<List<RstskSchedule>>> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindSchedule.do?";
		HashMap<String, Object> params = new HashMap<>();
        params.put("centreId", centreId);
        params.put("docId", docId);
        params.put("dutyDate", dutyDate);
        // The empty braces make an anonymous subclass, so the class's generic superclass records
        // MstJsonResp<List<RstskSchedule>> and that type can be read at runtime, which a plain new
        // JsonCallback<...> would not keep.
        client.postAsync(url, params, new JsonCallback<MstJsonResp<List<RstskSchedule>>>(callback) {});
	}
	
	public final void fetchDoctors(String userName, String healthId, ResultCallback<MstJsonResp<List<FamilyDoctorBean>>> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindTeam.do?";
		HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("healthId", healthId);
        client.postAsync(url, params, new JsonCallback<MstJsonResp<List<FamilyDoctorBean>>>(callback) {});
	}
	
	public final void searchFocusTypes(String type, String userName, ResultCallback<MstStringJsonResp> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doSerachFocusTypeByName.do?";
		HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userName", userName);
        // The reply reaches the caller as an MstStringJsonResp, the type the callback parameter
        // declares.
        client.postAsync(url, params, new ResponseCallback(callback));
	}

	/**
	 * Community health centres near the given point, one page at a time; name filters by
	 * keyword and userName marks the centre that user subscribed to.
	 */
	public final void fetchCommunities(String page, String name, double lat, double lng, String userName, ResultCallback callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindHealth.do?";
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		// rows is fixed at 10, so each call asks for one page of at most ten centres, and only
		// page changes between calls for the same search.
		params.put("rows", 10);
		params.put("name", name);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("userName", userName);
		client.postAsync(url, params, new CommCircleListCallback(this, callback));
	}

	/** The departments of a community health centre. */
	public final void loadCommDeptList(Activity activity, String unitId, ResultCallback callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindDept.do?";
		HashMap<String, Object> params = new HashMap<>();
		params.put("unitId", unitId);
		client.postAsync(url, params, new CommDeptListCallback(this, callback));
	}

	/** The doctors of a department of a community health centre. */
	public final void findDocs(String unitId, String depId, ResultCallback callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindDoc.do?";
		HashMap<String, Object> params = new HashMap<>();
		params.put("unitId", unitId);
		params.put("depId", depId);
		client.postAsync(url, params, new DoctorListCallback(this, callback));
	}

	/** One doctor of a community health centre. */
	public final void doFindDocDetail(String id, ResultCallback callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindDocDetail.do?";
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		client.postAsync(url, params, new DoctorDetailCallback(this, callback));
	}

	/** Fetches the focus categories and keeps the reply in the "category" preference. */
	public final void searchDictItemFocus() {
		String url = ServerConfig.healthcareClientUrl + "health/doSearchDictItemFocus.do?";
		// No form parameters are sent; the anonymous JsonCallback<String> types the reply as a
		// String, which SaveCategoryCallback then casts before storing it.
		client.postAsync(url, new JsonCallback<String>(new SaveCategoryCallback(this)) {});
	}
}
