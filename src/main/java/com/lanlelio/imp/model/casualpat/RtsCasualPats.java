/*
 * Page of casual-pat items: extends RstMstData and adds pageData, the RstCasualPat entries that
 * findCasualPats returns for one page.
 */
package com.lanlelio.imp.model.casualpat;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

/**
 * 随手拍
 */

public class RtsCasualPats extends RstMstData implements Serializable {
    List<RstCasualPat> pageData;

    public List<RstCasualPat> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstCasualPat> pageData) {
        this.pageData = pageData;
    }
}
