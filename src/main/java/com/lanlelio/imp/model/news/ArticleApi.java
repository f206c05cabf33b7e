/*
 * Builds form-parameter maps for article, message, notice and collection queries, joins each
 * endpoint path onto a base URL from ServerConfig, and passes both to the shared HttpManager's
 * postAsync with a JsonCallback wrapped around the caller's ResultCallback. Every request is
 * asynchronous, and results reach the caller only through that callback. Message and notice
 * requests add the signed-in user's token through putToken, while the collection request takes its
 * token as an argument. getInstance keeps one instance in a static field and reuses it.
 */
package com.lanlelio.imp.model.news;

import android.app.Activity;
import android.text.TextUtils;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.application.MyApplication;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public final class ArticleApi {
    public final HttpManager client;
    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    private static ArticleApi instance;
    public static ArticleApi getInstance(){
        if(instance ==null){
            instance =new ArticleApi();
        }
        return instance;
    }
    public ArticleApi(){
        this.client= HttpManager.getInstance();
    }
    /**
     * p and rows go in as strings, but an empty or null rows falls back to the integer 30.
     * keywords and channelId are put in the map as given, even when null.
     */
    public final void fetchArticles(String keywords,String p,String channelId,String rows, ResultCallback<MstJsonResp<RtsArticles>> callback){
        final String apiMethod = "content/article/doFindArticle.do?";
        final String url = ServerConfig.clientUrl + apiMethod;
        final Map<String, Object> params = new HashMap();
        params.put("page", p);
        if(TextUtils.isEmpty(rows)){
            params.put("rows", 30);
        }else{
            params.put("rows", rows);
        }
        params.put("keywords",keywords);
        params.put("channelId",channelId);
        // The empty braces make an anonymous subclass, so the type argument
        // MstJsonResp<RtsArticles> is recorded in that subclass's generic superclass signature.
        final JsonCallback<MstJsonResp<RtsArticles>> cb = new JsonCallback<MstJsonResp<RtsArticles>>(callback){};
        client.postAsync(url, params, cb);
    }

    /**
     * When aid is 0, no id key is added and the request is posted with an empty parameter map.
     */
    public final void fetchArticleDetail(int aid, ResultCallback<MstJsonResp<RstArticle>> callback){

        final String apiMethod = "content/article/doFindDetail.do?";
        final String url = ServerConfig.clientUrl + apiMethod;
        final Map<String, Object> params = new HashMap();
        if(aid!=0){
            params.put("id",aid);
        }
        final JsonCallback<MstJsonResp<RstArticle>> cb =
                new JsonCallback<MstJsonResp<RstArticle>>(callback) {};
        client.postAsync(url, params, cb);
    }

    /** A page of pushed messages (30 rows) of one business type, for the news tabs. */
    public final void fetchMessages(int page, int parentBizType, int bizType, ResultCallback<MstJsonResp<RstMessageData>> callback){
        // The base here is serverUrl, not the clientUrl used by the article requests.
        final String url = ServerConfig.serverUrl + "msgLogList.do?";
        final Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("rows", 30);
        params.put("parentBizType", parentBizType);
        params.put("bizType", bizType);
        // A signed-out user sends the request without any token field.
        putToken(params);
        client.postAsync(url, params, new MessageDataCallback(this, callback));
    }

    /** A page of notices (10 rows, as PageInfo counts them) of the given type. */
    public final void loadNoticeMessage(String page, String type, ResultCallback<MstJsonResp<RstMessageData>> callback){
        final String url = ServerConfig.serverUrl + "msgLogNotice.do?";
        final Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("rows", 10);
        params.put("type", type);
        putToken(params);
        // Uses MessageDataPageCallback where fetchMessages uses MessageDataCallback, though both
        // deliver MstJsonResp<RstMessageData>.
        client.postAsync(url, params, new MessageDataPageCallback(this, callback));
    }

    /** A page of the user's collected articles (10 rows, as PageInfo counts them). */
    public final void loadCollectArticle(Activity activity, String token, String page, ResultCallback<MstJsonResp<RtsArticles>> callback){
        final String url = ServerConfig.clientUrl + "collection/doFind.do?";
        final Map<String, Object> params = new HashMap();
        params.put("token", token);
        // Every call sends type as the fixed string "2". The token is the one the caller passes
        // in, not one read through putToken.
        params.put("type", "2");
        params.put("page", page);
        params.put("rows", 10);
        client.postAsync(url, params, new ArticleListCallback(this, activity, callback));
    }

    /**
     * Calls getUserInfo twice: once for the null check and once to read the token. When it returns
     * null, the map is left untouched.
     */
    private static void putToken(Map<String, Object> params) {
        if (MyApplication.getUserInfo() != null) {
            params.put("token", MyApplication.getUserInfo().getToken());
        }
    }
}
