/*
 * Carries a list of RstMessage items and a maxPushId integer. This is the payload type that
 * ArticleCallback delivers inside an MstJsonResp.
 */
package com.lanlelio.imp.model.news;

import java.io.Serializable;
import java.util.List;

public class RstMessageList implements Serializable{
    List<RstMessage> items;
    int maxPushId;
    public List<RstMessage> getItems() {
        return items;
    }

    public void setItems(List<RstMessage> items) {
        this.items = items;
    }

    public int getMaxPushId() {
        return maxPushId;
    }

    public void setMaxPushId(int maxPushId) {
        this.maxPushId = maxPushId;
    }
}
