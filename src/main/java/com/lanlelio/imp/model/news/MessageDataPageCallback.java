/*
 * Wraps a ResultCallback for the same MstJsonResp<RstMessageData> result as MessageDataCallback.
 * loadNoticeMessage creates a new one for each notice request.
 */
package com.lanlelio.imp.model.news;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;

public final class MessageDataPageCallback extends com.lanlelio.callback.JsonCallback<MstJsonResp<RstMessageData>> {

    final ArticleApi articleApi;

    public MessageDataPageCallback(
            ArticleApi articleApi,
            ResultCallback<MstJsonResp<RstMessageData>> callback) {
        super(callback);
        this.articleApi = articleApi;
    }

}
