/*
 * Builds form posts for the message and health-service endpoints and sends them asynchronously
 * through the shared HTTP client. Each method fills a fresh HashMap of form fields and adds the
 * logged-in user's token when a user is present. It then wraps the caller's ResultCallback in an
 * anonymous JsonCallback subclass typed to the expected response. The two paged lookups also pass
 * an Activity to the JsonCallback; the other two do not.
 */
package com.lanlelio.activity.medicine.community.view;

import android.app.Activity;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.medicine.community.bean.RstNoticeDefence;
import com.lanlelio.activity.medicine.community.bean.RtsMcMsMsg;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import com.lanlelio.activity.medicine.community.bean.BabyMsgBean;
import com.lanlelio.imp.model.news.RstArticle;

public final class CommunityRepository {
	
	/**
	 * Every request from this repository goes through this one HttpManager.
	 */
	final HttpManager httpClient = HttpManager.getInstance();
	
	private static CommunityRepository instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CommunityRepository getInstance() {
		if(instance == null) {
			instance=new CommunityRepository();
		}
		return instance;
	}
	
	public void findMessages(Activity activity, int page, int businessType, ResultCallback<MstJsonResp<RtsMcMsMsg>> callback) {
		String url = ServerConfig.clientUrl + "doFindMsg.do?";
		HashMap<String, Object> formMap = new HashMap<String, Object>();
		// The token is sent only when a user is logged in; otherwise the request goes out without
		// it.
		if(MyApplication.getUserInfo() != null) {
			formMap.put("token", MyApplication.getUserInfo().getToken());
		}
		// Each page holds 10 rows, the same number MytxFragment compares against to decide whether
		// more pages exist.
		formMap.put("rows", 10);
		formMap.put("page", page);
		formMap.put("businessType", businessType);
		httpClient.postAsync(url, formMap, new JsonCallback<MstJsonResp<RtsMcMsMsg>>(activity, callback) {});
	}
	
	/**
	 * Same form as findMessages, sent to the health endpoint and filtered by channelId and
	 * userName; userName is put in the map as given, null included.
	 */
	public void findArticles(Activity activity,int page,int channelId,String userName,ResultCallback<MstJsonResp<RstNoticeDefence>> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindArticle.do?";
		HashMap<String, Object> formMap = new HashMap<String, Object>();
		if(MyApplication.getUserInfo() != null) {
			formMap.put("token", MyApplication.getUserInfo().getToken());
		}
		formMap.put("rows", 10);
		formMap.put("page", page);
		formMap.put("channelId", channelId);
		formMap.put("userName", userName);
		httpClient.postAsync(url, formMap, new JsonCallback<MstJsonResp<RstNoticeDefence>>(activity, callback) {});
	}

	/** The children the user keeps with the health service. */
	public void invokeDoFindChild(String userName, ResultCallback<MstJsonResp<List<BabyMsgBean>>> callback) {
		// No token is sent here, only the user name.
		String url = ServerConfig.healthcareClientUrl + "health/doFindChild.do?";
		HashMap<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("userName", userName);
		// This JsonCallback gets no Activity, unlike the two paged lookups above.
		httpClient.postAsync(url, formMap, new JsonCallback<MstJsonResp<List<BabyMsgBean>>>(callback) {});
	}

	/** One health article, with whether the user collected it. */
	public void getMoreNewsDetail(int id, ResultCallback<MstJsonResp<RstArticle>> callback) {
		String url = ServerConfig.healthcareClientUrl + "health/doFindArticleDetail.do?";
		HashMap<String, Object> formMap = new HashMap<String, Object>();
		if(MyApplication.getUserInfo() != null) {
			formMap.put("token", MyApplication.getUserInfo().getToken());
		}
		formMap.put("id", id);
		httpClient.postAsync(url, formMap, new JsonCallback<MstJsonResp<RstArticle>>(callback) {});
	}
}
