/*
 * Reads and saves the user's push settings through two asynchronous POST requests to clientUrl.
 * Both add the signed-in user's token when there is one, and both hand the parsed JSON to the
 * caller's ResultCallback through an anonymous JsonCallback. The pushCode fields hold the codes 1
 * to 27, 98 and 99 as public static boxed Integer values.
 */
package com.lanlelio.imp.model.setting;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.mst.RstMstUserInfo;

import java.util.HashMap;
import java.util.List;

public final class PushSettingApi {

	public static PushSettingApi getInstance() {
		if (instance == null) {
			instance = new PushSettingApi();
		}
		return instance;
	}

	private static PushSettingApi instance;
	private HttpManager httpClient = HttpManager.getInstance();

	public static Integer pushCode1 = 1;
	public static Integer pushCode2 = 2;
	public static Integer pushCode3 = 3;
	public static Integer pushCode4 = 4;
	public static Integer pushCode5 = 5;
	public static Integer pushCode6 = 6;
	public static Integer pushCode7 = 7;
	public static Integer pushCode8 = 8;
	public static Integer pushCode9 = 9;
	public static Integer pushCode10 = 10;
	public static Integer pushCode11 = 11;
	public static Integer pushCode12 = 12;
	public static Integer pushCode13 = 13;
	public static Integer pushCode14 = 14;
	public static Integer pushCode15 = 15;
	public static Integer pushCode16 = 16;
	public static Integer pushCode17 = 17;
	public static Integer pushCode18 = 18;
	public static Integer pushCode19 = 19;
	public static Integer pushCode20 = 20;
	public static Integer pushCode21 = 21;
	public static Integer pushCode22 = 22;
	public static Integer pushCode23 = 23;
	public static Integer pushCode24 = 24;
	public static Integer pushCode25 = 25;
	public static Integer pushCode26 = 26;
	public static Integer pushCode27 = 27;
	public static Integer pushCode98 = 98;
	public static Integer pushCode99 = 99;

	public final void getPushSet(ResultCallback<RstPushsets> callback) {
		 String url = ServerConfig.clientUrl + "user/getUserPushSet.do?";
		HashMap<String, Object> params = new HashMap<>();
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		// With no signed-in user the request is sent without a token.
		if (userInfo != null) {
			params.put("token", userInfo.getToken());
		}
		this.httpClient.postAsync(url, params, new JsonCallback<RstPushsets>(callback) {});
	}

	/**
	 * pushSets must not be null; disabledAll is sent as given, next to the values for each entry.
	 */
	public final void updatePushSet(List<RstPushset> pushSets, Boolean disabledAll, ResultCallback<MstJsonResp<String>> callback) {
		 String url = ServerConfig.clientUrl + "user/updatePushset.do?";
		HashMap<String, Object> params = new HashMap<>();
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		if (userInfo != null) {
			params.put("token", userInfo.getToken());
		}
		params.put("disabledAll", disabledAll);
		// Flattens the list into indexed keys; two entries yield pushSets[0].businessType,
		// pushSets[0].enabled, pushSets[1].businessType and pushSets[1].enabled.
		for (int i = 0; i < pushSets.size(); i++) {
			params.put("pushSets[" + i + "].businessType", pushSets.get(i).getBusinessType());
			params.put("pushSets[" + i + "].enabled", pushSets.get(i).isEnabled());
		}
		JsonCallback<MstJsonResp<String>> jsonCallback = new JsonCallback<MstJsonResp<String>>(callback) {
		};
		this.httpClient.postAsync(url, params, jsonCallback);
	}

}
