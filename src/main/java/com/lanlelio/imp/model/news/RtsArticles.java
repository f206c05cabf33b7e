/*
 * Adds a pageData list of RstArticle to whatever RstMstData carries. This is the result type of
 * fetchArticles and loadCollectArticle.
 */
package com.lanlelio.imp.model.news;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RtsArticles extends RstMstData implements Serializable{
    List<RstArticle> pageData;

    public List<RstArticle> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstArticle> pageData) {
        this.pageData = pageData;
    }
}
