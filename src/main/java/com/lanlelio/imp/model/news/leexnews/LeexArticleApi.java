/*
 * Sends article page requests to a second base URL, ServerConfig.LxbaServerConfig.clientUrl,
 * through the shared HttpManager. Results come back asynchronously as MstJsonResp<ListArticle> to
 * the caller's ResultCallback, wrapped in an anonymous JsonCallback. getInstance creates one
 * instance on first use and returns it afterwards.
 */
package com.lanlelio.imp.model.news.leexnews;

import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public final class LeexArticleApi {
    public final HttpManager client;
    private static LeexArticleApi instance;
    public static LeexArticleApi getInstance(){
        if(instance ==null){
            instance =new LeexArticleApi();
        }
        return instance;
    }
    public LeexArticleApi(){
        this.client= HttpManager.getInstance();
    }
    /**
     * Always asks for 10 rows. p and channelId go in as given, and no token is attached.
     */
    public final void fetchArticles(String p, String channelId, ResultCallback<MstJsonResp<ListArticle>> callback){
        final String apiMethod = "doFindArticle.do?";
        final String url = ServerConfig.LxbaServerConfig.clientUrl + apiMethod;
        final Map<String, Object> params = new HashMap();
        params.put("page", p);
        params.put("rows", 10);
        params.put("channelId",channelId);
        final JsonCallback<MstJsonResp<ListArticle>> cb = new JsonCallback<MstJsonResp<ListArticle>>(callback){};
        client.postAsync(url, params, cb);
    }
}
