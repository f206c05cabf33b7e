/*
 * Holds one reply as an int id, a time string, the content text and a userName, all set through
 * plain setters.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;

/** A comment on a snapshot. */
public class RstCasualPatReply implements Serializable {

    int id;
    /**
     * time is kept as raw text and never parsed here, so ordering replies by it depends on its
     * format.
     */
    String time;
    String content;
    String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
