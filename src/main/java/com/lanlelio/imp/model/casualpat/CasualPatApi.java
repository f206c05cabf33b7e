/*
 * Sends the casual-pat requests: paged lists, details, category loading, report submission with
 * photo upload, replies, event progress and the street and community list. Each method appends a
 * path to ServerConfig.clientUrl, fills a HashMap of form fields and hands it to HttpManager with
 * a JsonCallback typed to the expected MstJsonResp, which wraps the caller's ResultCallback.
 * loadCategory differs: it has no caller callback and instead saves the raw response string in
 * UserManager prefs under pat_code, so categories are there only after that request has succeeded.
 * Requests that act for a user read the token from MyApplication.getUserInfo().
 */
package com.lanlelio.imp.model.casualpat;

import android.app.Activity;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class CasualPatApi {
    /**
     * Set on the first getInstance call; the constructor is public, so other code can still build
     * separate instances.
     */
    private static CasualPatApi instance;
    public HttpManager client;

    public static CasualPatApi getInstance() {
        if (instance == null)
            instance = new CasualPatApi();
        return instance;
    }

    public CasualPatApi() {
        client = HttpManager.getInstance();
    }



    /**
     * 获取小爪子
     * @param page
     * @param type
     * @param rows
     * @param callback
     */
    public void findCasualPats(String page,String type,int rows,final ResultCallback<MstJsonResp<RtsCasualPats>> callback ) {
        String url = ServerConfig.clientUrl + "content/casualPat/doFindCasualPats.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("page",page);
        kv.put("type",type);
        // rows is turned into a string like page and type, while the detail request puts id in as
        // an int.
        kv.put("rows",String.valueOf(rows));
        client.postAsync(url, kv, new JsonCallback<MstJsonResp<RtsCasualPats>>(callback) {});
    }

    /**
     * 获取小爪子详情
     * @param id
     * @param callback
     */
    public void findCasualPatDetail(int id, final ResultCallback<MstJsonResp<RstCasualPat>> callback) {
        String url = ServerConfig.clientUrl + "content/casualPat/doFindCasualPatDetail.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("id",id);
        client.postAsync(url, kv, new JsonCallback<MstJsonResp<RstCasualPat>>(callback) {});
    }

    /**
     * 加载小爪子分类
     */
    public void loadCategory() {
        String url = ServerConfig.clientUrl + "content/casualPat/doFindCasualPatCategory.do?";
        // This overload takes no field map and no caller callback; the result only reaches prefs.
        client.postAsync(url, new HttpCallback<String>() {
            @Override
            public void onSuccess(String str) {
                // Only success writes here: on failure pat_code keeps whatever it held before, so
                // stored categories may be older.
                UserManager.getInstance().prefs.putString("pat_code", str);
            }
        });
    }

    /**
     * 提交表单
     * @param activity
     * @param type
     * @param category
     * @param name
     * @param description
     * @param address
     * @param address2
     * @param streetCode
     * @param communityCode
     * @param reportName
     * @param reportTel
     * @param lng
     * @param lat
     * @param callback
     */
    public void saveCasualPat(Activity activity, String type, String category, String name, String description,
                              String address, String address2, List<String> files, String streetCode,
                              String communityCode, String reportName, String reportTel, Double lng, Double lat,
                              String menpaihao, final ResultCallback<MstJsonResp<String>> callback) {
        // Turns each path into a File in the same order; an empty list gives a zero-length array.
        File[] file=new File[files.size()];
        for(int i=0;i<files.size();i++){
            file[i]=new File(files.get(i));
        }
        String url = ServerConfig.clientUrl + "content/casualPat/doSave.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("token",MyApplication.getUserInfo().getToken());
        kv.put("type",type);
        kv.put("category",category);
        kv.put("name",name);
        kv.put("description",description);
        kv.put("address",address);
        kv.put("address2",address2);
        // Keys follow the server's field names: streetCode goes out as streeCode and menpaihao as
        // houseCode.
        kv.put("streeCode",streetCode);
        kv.put("communityCode",communityCode);
        kv.put("reportName",reportName);
        kv.put("reportTel",reportTel);
        // lng and lat are boxed Doubles, so null coordinates can still be put into the map.
        kv.put("lng",lng);
        kv.put("lat",lat);
        kv.put("houseCode", menpaihao);
        // Files are sent under the form field name file with the other fields beside them; the
        // Activity goes to JsonCallback, unlike the list and detail calls.
        client.uploadFiles(url, kv, new JsonCallback<MstJsonResp<String>>(activity,callback) {}
                , "file",file);
    }


    /**
     * 提交回复
     * @param activity
     * @param id
     * @param reply
     * @param callback
     */
    public void saveReply(Activity activity,String id,String reply, ResultCallback<MstJsonResp<String>> callback) {
        String url = ServerConfig.clientUrl + "content/casualPatReply/doSave.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("token",MyApplication.getUserInfo().getToken());
        // The pat's id goes out as businessId and the reply text as content.
        kv.put("businessId",id);
        kv.put("content",reply);
        client.postAsync(url, kv, new JsonCallback<MstJsonResp<String>>(activity, callback) {});
    }

    /**
     * 查询事件处理进度
     * @param activity
     * @param businessId
     * @param callback
     */
    public void findEventDetail(Activity activity, String businessId, ResultCallback<MstJsonResp<RstTeamEvent>> callback) {
        String url = ServerConfig.clientUrl + "content/casualPat/doFindEventDetail.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        kv.put("businessId", businessId);
        // Uses the named TeamEventCallback, which gets this API and the Activity along with the
        // caller's callback.
        client.postAsync(url, kv, new TeamEventCallback(this, activity, callback));
    }

    /**
     * 查询镇区
     * @param callback
     */
    public void findStreetCommunity( ResultCallback<MstJsonResp<List<RstStreetCommunityDto>>> callback) {
        String url = ServerConfig.clientUrl + "content/casualPat/doFindStreeCommunity.do?";
        HashMap<String, Object> kv = new HashMap<String, Object>();
        // No fields are needed, but an empty map is still passed to postAsync.
        client.postAsync(url, kv, new JsonCallback<MstJsonResp<List<RstStreetCommunityDto>>>( callback) {});
    }



}
