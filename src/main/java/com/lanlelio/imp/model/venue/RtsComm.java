/*
 * Holds one public training course. It arrives either as an entry of a RtsComms page or on its
 * own, as the reply that VenueHttpClient.typed picks for a URL ending in act=traininfo&. Every
 * field except surplus is text, so counts and times must be parsed by whoever reads them.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;

/** A public training course (the "RtsComm" extra); timeend is "yyyy-MM-dd HH:mm", content entity-escaped HTML. */
public class RtsComm implements Serializable {

    String id;
    String title;
    String address;
    String tpic;
    String tname;
    String age;
    /**
     * total is text while surplus is an int, so comparing the two needs a parse first.
     */
    String total;
    String timestart;
    /**
     * Parsing needs exactly that pattern; it has no seconds, so a pattern that expects seconds
     * fails on this value.
     */
    String timeend;
    /**
     * This must be unescaped before it is rendered as HTML.
     */
    String content;
    int surplus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTpic() {
        return tpic;
    }

    public void setTpic(String tpic) {
        this.tpic = tpic;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTimestart() {
        return timestart;
    }

    public void setTimestart(String timestart) {
        this.timestart = timestart;
    }

    public String getTimeend() {
        return timeend;
    }

    public void setTimeend(String timeend) {
        this.timeend = timeend;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
