/*
 * Adapts a ResultCallback for MstJsonResp<RstMessageList> into the JsonCallback form the HTTP
 * client takes, and keeps the given ArticleApi in a package-visible field.
 */
package com.lanlelio.imp.model.news;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

public final class ArticleCallback extends com.lanlelio.callback.JsonCallback<MstJsonResp<RstMessageList>> {

    final ArticleApi articleApi;

    public ArticleCallback(
            ArticleApi articleApi,
            ResultCallback<MstJsonResp<RstMessageList>> callback) {
        super(callback);
        this.articleApi = articleApi;
    }

}
