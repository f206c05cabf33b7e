package com.lanlelio.activity.medicine.community.bean;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.medical.RstskSchedule;

import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton for healthcare calls. Each call posts its parameters asynchronously
 * under ServerConfig.healthcareClientUrl.
 */
public final class CommunityApi {

	/**
	 * Synchronized so that two threads calling for the first time cannot create two instances.
	 */
	public static final synchronized CommunityApi getInstance() {
		if (instance == null) {
			instance = new CommunityApi();
		}
		return instance;
	}
	
	public final HttpManager client = HttpManager.getInstance();
	
	private static CommunityApi instance;
	
	public final void fetchSchedules(String centreId, String docId, String dutyDate, ResultCallback<MstJsonResp<List<RstskSchedule>>> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindSchedule.do?";
		HashMap<String, Object> params = new HashMap<>();
        params.put("centreId", centreId);
        params.put("docId", docId);
        params.put("dutyDate", dutyDate);
        // The empty body makes an anonymous subclass, so the full generic response type stays
        // recorded in its superclass signature.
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
        // The string response callback is passed straight through without a JSON wrapper.
        client.postAsync(url, params, callback);
	}
}
