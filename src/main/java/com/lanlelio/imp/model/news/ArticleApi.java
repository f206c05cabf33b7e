package com.lanlelio.imp.model.news;

import android.text.TextUtils;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Client for article list and detail requests; getInstance creates one shared instance on first
 * call.
 */
public final class ArticleApi {
    public final HttpManager client;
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
    public final void fetchArticles(String keywords,String p,String channelId,String rows, ResultCallback<MstJsonResp<RtsArticles>> callback){
        final String apiMethod = "content/article/doFindArticle.do?";
        final String url = ServerConfig.clientUrl + apiMethod;
        final Map<String, Object> params = new HashMap();
        params.put("page", p);
        // Null or empty rows falls back to 30, sent as a number; otherwise the given string is
        // sent.
        if(TextUtils.isEmpty(rows)){
            params.put("rows", 30);
        }else{
            params.put("rows", rows);
        }
        // keywords and channelId are put even when null.
        params.put("keywords",keywords);
        params.put("channelId",channelId);
        // The empty body makes an anonymous subclass, which keeps the generic response type
        // readable at runtime.
        final JsonCallback<MstJsonResp<RtsArticles>> cb = new JsonCallback<MstJsonResp<RtsArticles>>(callback){};
        client.postAsync(url, params, cb);
    }

    public final void fetchArticleDetail(int aid, ResultCallback<MstJsonResp<RstArticle>> callback){

        final String apiMethod = "content/article/doFindDetail.do?";
        final String url = ServerConfig.clientUrl + apiMethod;
        final Map<String, Object> params = new HashMap();
        // An aid of 0 sends the request with no id parameter.
        if(aid!=0){
            params.put("id",aid);
        }
        final JsonCallback<MstJsonResp<RstArticle>> cb =
                new JsonCallback<MstJsonResp<RstArticle>>(callback) {};
        client.postAsync(url, params, cb);
    }
}
