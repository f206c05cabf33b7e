/*
 * Serializable holder for one article of that server, with eight plain fields and an accessor pair
 * each and no logic. Unlike RstArticle, it uses articleId for its key and keeps pictures as bare
 * strings rather than picture objects.
 */
package com.lanlelio.imp.model.news.leexnews;

import java.io.Serializable;
import java.util.List;

/**
 * An article of the training-news server (LeexArticleApi): list rows and the detail page.
 */
public class BeanArticle implements Serializable {

    /**
     * An int key, so a fresh object reads 0 until it is set.
     */
    int articleId;
    String title;
    String content;
    /**
     * Both dates are kept unparsed, and the class neither compares nor converts them.
     */
    String updatedDate;
    String createdDate;
    String author;
    boolean hasCollection;
    /**
     * Has no default list, so it stays null until set. Callers that iterate it need a null check.
     */
    List<String> pictureList;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
