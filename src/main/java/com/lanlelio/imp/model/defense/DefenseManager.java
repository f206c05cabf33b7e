/*
 * Wraps several server endpoints as asynchronous POST requests: the yellow-book street list,
 * place-mark search, and the notes list, read-status update and detail. Each method builds a URL
 * from ServerConfig.clientUrl plus an endpoint path and puts its arguments into a HashMap of form
 * parameters. It then hands both to the shared HttpManager together with a callback that delivers
 * the typed reply to the caller's ResultCallback. The methods return at once, and results arrive
 * only through the callback.
 */
package com.lanlelio.imp.model.defense;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.config.ServerConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 社区管理
 */
public class DefenseManager implements Serializable {
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static DefenseManager instance = null;
	/**
	 * One HttpManager serves every request this class sends.
	 */
	private final HttpManager http = HttpManager.getInstance();
	
	public static DefenseManager getInstance(){
		if(instance==null){
			instance = new DefenseManager();
		}
		return instance;
	}
	
	/**
	 * 获取街道社区列表
	 * 
	 * @param locLng
	 *            请求参数 name
	 * @param locLat
	 *            请求参数 type
	 * @param sceneId
	 *            请求参数 trade
	 * @param callback
	 */
	public void getStreetCommunityList(String locLng,String locLat,String sceneId,ResultCallback<MstJsonResp<List<RstYellowBook>>> callback){
		String requestURL = ServerConfig.clientUrl + "yellowbook/doList.do?";
		HashMap<String, Object> paramsMap = new HashMap<>();
		// The three arguments go out under the keys name, type and trade, in that order, so locLng
		// is sent as name and sceneId as trade.
		paramsMap.put("name", locLng);
		paramsMap.put("type", locLat);
		paramsMap.put("trade", sceneId);
		// The empty braces make an anonymous subclass, whose generic superclass records
		// MstJsonResp<List<RstYellowBook>> as the reply type.
		this.http.postAsync(requestURL, paramsMap, new JsonCallback<MstJsonResp<List<RstYellowBook>>>(callback) {});
	}
	
	/**
	 * 位置标记查询列表
	 * @param name
	 * @param type
	 * @param keywords
	 * @param lat
	 * @param lng
	 * @param distance
	 * @param limit
	 * @param callback
	 */
	public void getPlaceMarkList(String name, String type, String keywords, double lat, double lng, int distance, int limit, final ResultCallback<MstJsonResp<RtsPlaceMark>> callback) {
		String requestURL = ServerConfig.clientUrl + "placemark/doList.do?";
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("name", name);
		paramsMap.put("type", type);
		paramsMap.put("keywords", keywords);
		// The doubles and ints are boxed into the Object map, so lat, lng, distance and limit are
		// sent in their numeric form.
		paramsMap.put("lat", lat);
		paramsMap.put("lng", lng);
		paramsMap.put("distance", distance);
		paramsMap.put("limit", limit);
		this.http.postAsync(requestURL, paramsMap, new JsonCallback<MstJsonResp<RtsPlaceMark>>(callback) {});
	}
	
	
	/**
	 * 提醒
	 */
	public void getNoteList(int unread,int rows,int page,ResultCallback<MstJsonResp<RtsNotes>> callback){
		String requestURL = ServerConfig.clientUrl + "notes/doFind.do?";
		HashMap<String, Object> paramsMap = new HashMap<>();
		// The unread flag is sent under the key receiveType, not unread.
		paramsMap.put("receiveType", unread);
		paramsMap.put("page", page);
		paramsMap.put("rows", rows);
		this.http.postAsync(requestURL, paramsMap, new JsonCallback<MstJsonResp<RtsNotes>>(callback){});
	}
	
	public void updateNoteState(String id,ResultCallback<MstStringJsonResp> callback){
		String requestURL = ServerConfig.clientUrl + "notes/doUpdateReadStatus.do?";
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("id", id);
		// Uses ResponseCallback rather than JsonCallback, so the reply reaches the caller as an
		// MstStringJsonResp.
		this.http.postAsync(requestURL,paramsMap,new ResponseCallback(callback));
	}
	
	/**
	 * 获取提醒详情
	 */
	public void getNoteDetail(int id,ResultCallback<MstJsonResp<RstNotes>> callback){
		String requestURL = ServerConfig.clientUrl + "notes/doFindNoteById.do?";
		HashMap<String, Object> paramsMap = new HashMap<>();
		// The id is an int here, while updateNoteState takes the same key as a String.
		paramsMap.put("id", id);
		this.http.postAsync(requestURL, paramsMap, new JsonCallback<MstJsonResp<RstNotes>>(callback){});
	}

}
