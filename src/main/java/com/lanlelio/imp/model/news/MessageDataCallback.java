/*
 * Wraps a ResultCallback for a page of messages as a JsonCallback and stores the ArticleApi.
 * fetchMessages creates a new one for each request.
 */
package com.lanlelio.imp.model.news;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

public final class MessageDataCallback extends com.lanlelio.callback.JsonCallback<MstJsonResp<RstMessageData>> {

    final ArticleApi articleApi;

    public MessageDataCallback(
            ArticleApi articleApi,
            ResultCallback<MstJsonResp<RstMessageData>> callback) {
        super(callback);
        this.articleApi = articleApi;
    }

}
