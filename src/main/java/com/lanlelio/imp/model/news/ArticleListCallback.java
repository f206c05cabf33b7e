/*
 * Wraps a ResultCallback for a page of articles as a JsonCallback, passing the host Activity to
 * JsonCallback's two-argument constructor and keeping the ArticleApi. loadCollectArticle builds a
 * new one per request.
 */
package com.lanlelio.imp.model.news;

import android.app.Activity;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

public final class ArticleListCallback extends com.lanlelio.callback.JsonCallback<MstJsonResp<RtsArticles>> {

    final ArticleApi articleApi;

    public ArticleListCallback(
            ArticleApi articleApi,
            Activity host,
            ResultCallback<MstJsonResp<RtsArticles>> callback) {
        super(host,callback);
        this.articleApi = articleApi;
    }
}
