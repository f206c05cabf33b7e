package com.lanlelio.imp.model.reading;

import android.text.TextUtils;

import com.lanlelio.util.DateHelper;

import java.io.Serializable;

public class RstAcInfo implements Serializable {

    String actitle;
    String aid;
    String acaddr;
    String applynum;
    String category;
    String applystatus;

    public String getTimedes() {
        // Only the exact text "null" is replaced. A null field fails the isEmpty test and is
        // returned as null.
        if(!TextUtils.isEmpty(timedes)&&timedes.equals("null")){
            timedes= "";
        }
        return timedes;
    }

    public void setTimedes(String timedes) {
        this.timedes = timedes;
    }

    String timedes;
    String aintro;

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    boolean join;
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getApplystatus() {
        return applystatus;
    }

    public void setApplystatus(String applystatus) {
        this.applystatus = applystatus;
    }

    String la;
    String lg;

    public String getAintro() {
        return aintro;
    }

    public void setAintro(String aintro) {
        this.aintro = aintro;
    }

    String startdate;
    String status;
    String foundermember;
    String pic;

    public String getLa() {
        return la;
    }

    public double getLaDou(){
        // "31.2" gives 31.2 and empty gives 0.0. Text that is not a number, such as "abc", makes
        // Double.valueOf throw NumberFormatException; getLgDou behaves the same.
        return TextUtils.isEmpty(la)?0.0d:Double.valueOf(la);
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLg() {
        return lg;
    }

    public double getLgDou(){
        return TextUtils.isEmpty(lg)?0.0d:Double.valueOf(lg);
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public String getStartdate() {
        // The stored field stays as it was set; only the returned string is normalised.
        return DateHelper.normalizeSlashDate(startdate);
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStatus() {
        // Writes "0" back into the field, so later reads and serialization see "0" as well.
        if(TextUtils.isEmpty(status)){
            status = "0";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFoundermember() {
        // Unlike getTimedes, a null field is also turned into an empty string and stored.
        if(foundermember == null || foundermember.equals("null")){
            foundermember = "";
        }
        return foundermember;
    }

    public void setFoundermember(String foundermember) {
        this.foundermember = foundermember;
    }

    public String getPic() {
        return "http://"+pic.trim();
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getActitle() {
        return actitle;
    }

    public void setActitle(String actitle) {
        this.actitle = actitle;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAcaddr() {
        return acaddr;
    }

    public void setAcaddr(String acaddr) {
        this.acaddr = acaddr;
    }

    public String getApplynum() {
        return applynum;
    }

    public void setApplynum(String applynum) {
        this.applynum = applynum;
    }
}
