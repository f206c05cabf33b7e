/*
 * Holds one page of BeanArticle items in pageData, the result type that
 * LeexArticleApi.fetchArticles delivers.
 */
package com.lanlelio.imp.model.news.leexnews;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表
 */
public class ListArticle implements Serializable {
    List<BeanArticle> pageData;

    public List<BeanArticle> getPageData() {
        return pageData;
    }

    public void setPageData(List<BeanArticle> pageData) {
        this.pageData = pageData;
    }
}
