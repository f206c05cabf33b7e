/*
 * Page of casual-pat replies: extends RstMstData and adds the current page's RstCasualPatReply
 * entries in pageData; it is the result type of CasualPatListCallback.
 */
package com.lanlelio.imp.model.casualpat;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍回复
 */

public class RtsCasualPatReply extends RstMstData implements Serializable {
    List<RstCasualPatReply> pageData;

    public List<RstCasualPatReply> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstCasualPatReply> pageData) {
        this.pageData = pageData;
    }

}
