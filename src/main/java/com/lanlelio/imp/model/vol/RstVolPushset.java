/*
 * Holds a user's push settings as strings. Eight of the nine getters pass their field through
 * orEmpty, so they return empty text instead of null when the field was never set or was set to
 * null. getSrvtime alone returns its field raw and may give null.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/**
 * 返回的推送设置
 */
public class RstVolPushset implements Serializable {
    String acceptAllMsg;
    String srvtime;
    String acceptJoinactMsg ;
    String acceptNewactMsg ;
    String acceptActSertime ;
    String acceptActType ;
    String acceptActArea ;
    String rssActTypes ;
    String rssActAreas ;

    public String getAcceptAllMsg() {
        return orEmpty(acceptAllMsg);
    }

    public void setAcceptAllMsg(String acceptAllMsg) {
        this.acceptAllMsg = acceptAllMsg;
    }

    /**
     * Unlike its neighbours, not wrapped in orEmpty, so callers must handle null here.
     */
    public String getSrvtime() {
        return srvtime;
    }

    public void setSrvtime(String srvtime) {
        this.srvtime = srvtime;
    }

    public String getAcceptJoinactMsg() {
        return orEmpty(acceptJoinactMsg);
    }

    public void setAcceptJoinactMsg(String acceptJoinactMsg) {
        this.acceptJoinactMsg = acceptJoinactMsg;
    }

    public String getAcceptNewactMsg() {
        return orEmpty(acceptNewactMsg);
    }

    public void setAcceptNewactMsg(String acceptNewactMsg) {
        this.acceptNewactMsg = acceptNewactMsg;
    }

    public String getAcceptActSertime() {
        return orEmpty(acceptActSertime);
    }

    public void setAcceptActSertime(String acceptActSertime) {
        this.acceptActSertime = acceptActSertime;
    }

    public String getAcceptActType() {
        return orEmpty(acceptActType);
    }

    public void setAcceptActType(String acceptActType) {
        this.acceptActType = acceptActType;
    }

    public String getAcceptActArea() {
        return orEmpty(acceptActArea);
    }

    public void setAcceptActArea(String acceptActArea) {
        this.acceptActArea = acceptActArea;
    }

    public String getRssActTypes() {
        return orEmpty(rssActTypes);
    }

    public void setRssActTypes(String rssActTypes) {
        this.rssActTypes = rssActTypes;
    }

    public String getRssActAreas() {
        return orEmpty(rssActAreas);
    }

    public void setRssActAreas(String rssActAreas) {
        this.rssActAreas = rssActAreas;
    }
    /**
     * Turns null into empty text and passes every other value through unchanged, including an
     * empty string. The setters store null as given, so the substitution happens only on read.
     */
    private static String orEmpty(String str){
        return str == null ? "" :str;
    }
}
