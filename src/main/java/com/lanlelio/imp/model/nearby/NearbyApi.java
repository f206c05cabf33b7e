/*
 * Sends location-based lookups for libraries, community stations, bicycles, place marks and social
 * insurance terminals, plus one library detail query. Each method joins ServerConfig.clientUrl
 * with an endpoint path. It puts the page, coordinates and fixed limits into a map and posts it
 * through the shared HttpManager. The list replies arrive as MstJsonResp objects wrapping the Rst*
 * list types, which hold pageData and maxRowCount. The shared instance comes from getInstance.
 */
package com.lanlelio.imp.model.nearby;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public final class NearbyApi {

	public final HttpManager httpClient = HttpManager.getInstance();
	private static NearbyApi instance;
	public static NearbyApi getInstance() {
		if (instance == null) {
			instance = new NearbyApi();
		}
		return instance;
	}

	public void findLibraries(int page, double lat, double lng, String type, ResultCallback<MstJsonResp<RstLibrarys>> callback) {
		String api = ServerConfig.clientUrl + "library/doFind.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		// Every list query here asks for 30 rows per page; page goes in as an int, not a string as
		// in UserApi.
		params.put("rows", 30);
		params.put("lat", lat);
		params.put("lng", lng);
		// The search radius is sent as the string "5000" for libraries and bicycles and "2000" for
		// place marks; community stations and terminals send none.
		params.put("distance", "5000");
		params.put("type", type);
		httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstLibrarys>>(callback) {
		});
	}
	
	public void findCommunityStations(int page, double lat, double lng, ResultCallback<MstJsonResp<RstCommunityStations>> callback) {
		String api = ServerConfig.clientUrl + "nearby/community/doFindStations.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("rows", 30);
		params.put("lat", lat);
		params.put("lng", lng);
		httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstCommunityStations>>(callback) {
		});
	}
	
	public void findBicycles(int page, double lat, double lng, ResultCallback<MstJsonResp<RstBicycles>> callback) {
		String api = ServerConfig.clientUrl + "bicycle/doFind.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("rows", 30);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("distance", "5000");
		// HashMap accepts a null value, so bname is present in the map with no value; how it is
		// encoded is up to HttpManager.
		params.put("bname", null);
		httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstBicycles>>(callback) {
		});
	}
	
	public void findPlaceMarks(int page, double lat, double lng, ResultCallback<MstJsonResp<RstPlaceMarks>> callback) {
		String api = ServerConfig.clientUrl + "placemark/doList.do?";
		Map<String, Object> params = new HashMap<>();
		// The keyword is fixed, so callers cannot search other terms; limit "9999" is sent
		// alongside rows 30.
		params.put("keywords", "免费Wifi");
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("page", page);
		params.put("distance", "2000");
		params.put("limit", "9999");
		params.put("rows", 30);
		httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstPlaceMarks>>(callback) {
		});
	}
	
	public void findSocialInsuranceTerminals(int page, double lat, double lng, ResultCallback<MstJsonResp<RstSocialInsuranceTerminals>> callback) {
		String api = ServerConfig.clientUrl + "nearby/socialInsuranceTerminal/doFindSocialInsuranceTerminal.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("rows", 30);
		params.put("lat", lat);
		params.put("lng", lng);
		httpClient.postAsync(api, params, new JsonCallback<MstJsonResp<RstSocialInsuranceTerminals>>(callback) {
		});
	}

	/** 图书馆详情 */
	public void getDetail(String id, ResultCallback<MstJsonResp<RstLibrary>> callback) {
		String api = ServerConfig.clientUrl + "library/doFindDetail.do?";
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		// Unlike the list queries, this uses the named LibraryCallback rather than an anonymous
		// JsonCallback subclass.
		httpClient.postAsync(api, params, new LibraryCallback(this, callback));
	}
}
