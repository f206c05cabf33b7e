/*
 * Sends education queries, namely video search, school search and building lookup by estate
 * details, as asynchronous POSTs through a shared HttpManager with typed JsonCallbacks. It also
 * runs a keyword POI search through the Baidu map SDK. Results reach callers only through their
 * ResultCallback. The POI path first checks the network, and when offline it shows a toast and
 * returns without calling the callback at all.
 */
package com.lanlelio.imp.model.education.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.education.dic.RtsDict;
import com.lanlelio.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EducationRequests {
	
	/**
	 * Shared HttpManager, public so that other code can reach the same client.
	 */
	public final HttpManager httpClient = HttpManager.getInstance();

	private static EducationRequests instance = null;
	public static EducationRequests getInstance(){
		if(instance == null ){
			instance = new EducationRequests();
		}
		return instance;
	}

	/**
	 * 查询视频
	 * 
	 * @param channelId
	 * @param page
	 * @param label1
	 * @param label2
	 * @param label3
	 * @param label4
	 * @param keywords
	 * @param isEssence
	 *            是否精华
	 * @param callback
	 */
	public final void searchVideos(String channelId, String page, String label1,
			String label2, String label3, String label4, String keywords,
			String isEssence, final ResultCallback<MstJsonResp<RtsVideos>> callback) {

		// Only non-empty labels are kept, in argument order.
		List<String> labels = new ArrayList<String>();
		if (!TextUtils.isEmpty(label1)) {
			labels.add(label1);
		}
		if (!TextUtils.isEmpty(label2)) {
			labels.add(label2);
		}
		if (!TextUtils.isEmpty(label3)) {
			labels.add(label3);
		}
		if (!TextUtils.isEmpty(label4)) {
			labels.add(label4);
		}

		// Joins the kept labels with commas and no trailing comma, so label1 "a", label2 "" and
		// label3 "b" become "a,b"; with no labels the value sent is an empty string.
		StringBuffer labelSb = new StringBuffer("");
		for (int i = 0; i < labels.size(); i++) {
			labelSb.append(labels.get(i));
			if (i < labels.size() - 1) {
				labelSb.append(",");
			}
		}
		String requestURL = ServerConfig.clientUrl
				+ "content/video/doFind.do?";
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("isEssence", isEssence);
		paramsMap.put("keywords", keywords);
		paramsMap.put("channelId", channelId);
		paramsMap.put("labels", labelSb.toString());
		paramsMap.put("page", page);
		// The page size is fixed at 30 rows whatever the caller wants.
		paramsMap.put("rows", 30);
		this.httpClient.postAsync(requestURL, paramsMap,
				new JsonCallback<MstJsonResp<RtsVideos>>(callback) {
				});
	}

	/**
	 * 搜索POI
	 * @param search_text
	 * @param callback
	 */
	public final void searchPoi(String search_text,final ResultCallback<List<PoiInfo>> callback){
		// When offline, only a toast is shown, and neither onStart nor onFinish reaches the
		// callback.
		if (!NetworkUtil.isNetworkConnected()) {
			Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// A new PoiSearch is made per call and destroyed in the result listener, so each
			// search object serves exactly one query.
			final PoiSearch mPoiSearch = PoiSearch.newInstance();

			OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {

				@Override
				public void onGetPoiResult(PoiResult result) {
						// Destroy and onFinish run before the result is inspected, so onFinish is
						// called even when nothing is found.
						mPoiSearch.destroy();
						callback.onFinish();

						List<PoiInfo> list = result.getAllPoi();

						// A null or empty POI list gives a toast and no onSuccess call, so the
						// caller sees onStart then onFinish only.
						if (list == null || list.size() == 0) {
							Toast.makeText(
									MyApplication.getAppContext(),
									"找不到相关内容", Toast.LENGTH_LONG)
									.show();
							return;
						}
						callback.onSuccess(list);
				}

				@Override
				public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
					if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {

					} else {
						
					}
				}
			};
			// onStart is called before the search is issued, which keeps it ahead of the onFinish
			// in the listener.
			callback.onStart();
			mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
			// The city is a fixed string, and each query asks for at most 20 results.
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city("宝安")
					.keyword(search_text).pageCapacity(20));
		}
	}
	
	
	
	/**
	 * 获取学校列表
	 * 
	 * @param page
	 * @param type
	 *            1：幼儿园，2：小学，3：初中，4：高中
	 * @param callback
	 */
	public final void searchSchools(String page, int type,String schoolName,double lat,double lng,
			ResultCallback<MstJsonResp<RtsShools1>> callback) {
		
		String typeStr="";
		// Maps the caller's type 1 to 4 to the bit values 8, 4, 2 and 1 used by
		// RstSchoolInfo.type, so type 3 is sent as "2"; any other value is sent as "0".
		if(type==1){
			typeStr="8";
		}else if(type==2){
			typeStr="4";
		}else if(type==3){
			typeStr="2";
		}else if(type==4){
			typeStr="1";
		}else{
			typeStr="0";
		}
		
		String requestURL = ServerConfig.clientUrl
				+ "education/school/doFind.do?";
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("type", typeStr);
		paramsMap.put("schoolName", schoolName);
		paramsMap.put("page", page);
		paramsMap.put("rows", 30);
		paramsMap.put("lng", lng);
		paramsMap.put("lat", lat);
		this.httpClient.postAsync(requestURL, paramsMap,
				new JsonCallback<MstJsonResp<RtsShools1>>(callback) {
				});
	}

	/**
	 * 房屋学位：按小区、楼栋、房号查询楼栋
	 */
	public final void rtsBuilding(String page, String communityName, String communityBuilding,
			String commNumber, ResultCallback<MstJsonResp<RtsBuilding>> callback) {
		// This endpoint is built on ServerConfig.BASE_URL, unlike the others here, which use
		// clientUrl.
		String requestURL = ServerConfig.BASE_URL + "estate/doFindBuilding.do?";
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("communityName", communityName);
		paramsMap.put("communityBuilding", communityBuilding);
		paramsMap.put("commNumber", commNumber);
		paramsMap.put("page", page);
		paramsMap.put("rows", 30);
		this.httpClient.postAsync(requestURL, paramsMap,
				new JsonCallback<MstJsonResp<RtsBuilding>>(callback) {
				});
	}

	/** 视频筛选字典（学段、年级、学科、类别） */
	public static final class DictCallback extends JsonCallback<MstJsonResp<RtsDict>> {
		/**
		 * Only callback is passed to JsonCallback, which types the reply as MstJsonResp<RtsDict>.
		 */
		public DictCallback(EducationRequests requests, ResultCallback callback) {
			super(callback);
		}
	}

}
