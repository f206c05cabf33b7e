/*
 * Serializable holder for one article from a server reply, made of plain fields with a getter and
 * setter each and no other logic. Nothing here checks or links the values, so counts, flags and
 * texts hold exactly what was last set.
 */
package com.lanlelio.imp.model.news;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An article (news, notice, health knowledge); praiseDecision is 1 for a like, -1 for a dislike. */
public class RstArticle implements Serializable {

    /**
     * id is an int, so an object built without a value reads 0 rather than null.
     */
    int id;
    String title;
    String content;
    String author;
    /**
     * createBy and createTime are kept as raw text and nothing here parses them, so any formatting
     * happens in the caller.
     */
    String createBy;
    String createTime;
    String description;
    /**
     * zanNum and caiNum are separate counters that the class never changes together with
     * praiseDecision, so code recording a vote has to update each one itself.
     */
    int zanNum;
    int caiNum;
    /**
     * Starts at 0 on a fresh object, and no bound is kept on the value.
     */
    int praiseDecision;
    boolean hasCollection;
    /**
     * Starts as an empty ArrayList, so getPictureList is non-null on a fresh object. The getter
     * returns the live list, so edits through it change the article, and setPictureList can
     * replace it with anything, including null.
     */
    List<RstPictureUrl> pictureList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCaiNum() {
        return caiNum;
    }

    public void setCaiNum(int caiNum) {
        this.caiNum = caiNum;
    }

    public int getPraiseDecision() {
        return praiseDecision;
    }

    public void setPraiseDecision(int praiseDecision) {
        this.praiseDecision = praiseDecision;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public List<RstPictureUrl> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<RstPictureUrl> pictureList) {
        this.pictureList = pictureList;
    }
}
