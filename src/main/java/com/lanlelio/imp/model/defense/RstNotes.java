/*
 * Serializable record of one notice: an int id, title and content, createBy and createTime
 * strings, and a receiverName list.
 */
package com.lanlelio.imp.model.defense;

import java.io.Serializable;
import java.util.List;

/**
 * A notice sent to the user.
 */
public class RstNotes implements Serializable {

    private int id;
    private String title;
    private String content;
    private String createBy;
    /**
     * createTime stays a string; no date parsing happens here.
     */
    private String createTime;
    /**
     * A list of strings that is null until set, and is stored and returned by reference, so
     * callers share the same list.
     */
    private List<String> receiverName;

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

    public List<String> getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(List<String> receiverName) {
        this.receiverName = receiverName;
    }
}
