/*
 * Wraps a ResultCallback for a single BeanArticle response as a JsonCallback, and keeps the given
 * LeexArticleApi in a package-visible field.
 */
package com.lanlelio.imp.model.news.leexnews;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;

public final class ArticleRequestCallback extends JsonCallback<MstJsonResp<BeanArticle>> {

    final LeexArticleApi articleApi;

    public ArticleRequestCallback(
            LeexArticleApi articleApi,
            ResultCallback<MstJsonResp<BeanArticle>> callback) {
        super(callback);
        this.articleApi = articleApi;
    }

}
