/*
 * Serializable holder for the progress of one casual-pat event as returned by findEventDetail:
 * status, handling opinion, result pictures and the timestamps of each stage. Time getters never
 * return null: an empty or missing value gives an empty string, otherwise the raw string goes
 * through DateHelper.toMinuteFormat, while setters store the server string as given.
 */
package com.lanlelio.imp.model.casualpat;

import android.text.TextUtils;

import com.lanlelio.util.DateHelper;

import java.io.Serializable;
import java.util.List;

public class RstTeamEvent implements Serializable{
    private int id;
    private int status;
    private String checkTime;
    private String dealtime;
    private String filtertime;
    private String submitTime;
    private String msgbackTime;
    private String opinioncontent;
    private List<String> dealPics;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheckTime() {
        // Formatting is done on each read rather than in the setter, so the stored value stays in
        // the server's form.
        return TextUtils.isEmpty(checkTime)?"": DateHelper.toMinuteFormat(checkTime);
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getDealtime() {
        return TextUtils.isEmpty(dealtime)?"":DateHelper.toMinuteFormat(dealtime);
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getFiltertime() {
        return TextUtils.isEmpty(filtertime)?"":DateHelper.toMinuteFormat(filtertime);
    }

    public void setFiltertime(String filtertime) {
        this.filtertime = filtertime;
    }

    public String getSubmitTime() {
        return TextUtils.isEmpty(submitTime)?"":DateHelper.toMinuteFormat(submitTime);
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getMsgbackTime() {
        return TextUtils.isEmpty(msgbackTime)?"":DateHelper.toMinuteFormat(msgbackTime);
    }

    public void setMsgbackTime(String msgbackTime) {
        this.msgbackTime = msgbackTime;
    }

    public String getOpinioncontent() {
        return opinioncontent;
    }

    public void setOpinioncontent(String opinioncontent) {
        this.opinioncontent = opinioncontent;
    }

    public List<String> getDealPics() {
        // Returns the stored list reference itself, with no copy, so changes to it show in this
        // object.
        return dealPics;
    }

    public void setDealPics(List<String> dealPics) {
        this.dealPics = dealPics;
    }
}
