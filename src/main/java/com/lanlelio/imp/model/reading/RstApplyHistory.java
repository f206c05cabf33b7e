/*
 * Models one application record with string fields for dates, item, contact and state, plus an int
 * canCancel. Two getters derive values: getMaaNo drops the first six characters of the stored
 * number, and getStateInt turns the state label into a small int code. toString prints every field
 * and shows maaNo in full.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

public class RstApplyHistory implements Serializable {
    String applyDate;
    int canCancel;
    String cancelDate;
    String itemIconUrl;
    String itemName;
    String itemNo;
    String maaNo;
    String phone;
    String receivetime;
    String state;
    String useBDate;
    String contact;
    String userNo;
    String userUnit;

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getItemIconUrl() {
        return itemIconUrl;
    }

    public void setItemIconUrl(String itemIconUrl) {
        this.itemIconUrl = itemIconUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getMaaNo() {
        // Returns the text from index 6 onward, so "ABCDEF0123" gives "0123" and exactly six
        // characters gives an empty string. A null or shorter value makes substring throw.
        return maaNo.substring(6);
    }

    public void setMaaNo(String maaNo) {
        this.maaNo = maaNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public String getState() {
        return state;
    }

    public int getStateInt(){
        // Checks six fixed state labels in order and returns 1 to 6 for the first exact match. Any
        // other text returns 0, and because equals is called on each literal, a null state also
        // just yields 0.
        return "申请中".equals(state)?1:"已预约".equals(state)?2:"审核不通过".equals(state)?3:"申请已取消".equals(state)?4:"预约已取".equals(state)?5:"预约未取".equals(state)?6:0;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUseBDate() {
        return useBDate;
    }

    public void setUseBDate(String useBDate) {
        this.useBDate = useBDate;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserUnit() {
        return userUnit;
    }

    public void setUserUnit(String userUnit) {
        this.userUnit = userUnit;
    }

    @Override
    public String toString() {
        // Prints the raw maaNo field, not the shortened getMaaNo value.
        return "[ applyDate:"+applyDate+
                " canCancel:"+canCancel+
                " cancelDate:"+cancelDate+
                " itemIconUrl:"+itemIconUrl+
                " itemName:"+itemName+
                " itemNo:"+itemNo+
                " maaNo:"+maaNo+
                " phone:"+phone+
                " receivetime:"+receivetime+
                " state:"+state+
                " useBDate:"+useBDate+
                " contact:"+contact+
                " userNo:"+userNo+
                " userUnit:"+userUnit+
                " ]";
    }
}
