/*
 * Holds one order as plain fields, mostly strings plus three ints and a boolean, with a getter and
 * setter for each. Every accessor passes its value through unchanged except getGUAHAO_AMT, which
 * formats the stored string into display text with a ¥ prefix. Because of that, copying an order
 * by calling each getter and feeding the result to the matching setter alters GUAHAO_AMT; for
 * example, "12" becomes "¥ 12.0".
 */
package com.lanlelio.imp.model.medical;

import android.text.TextUtils;

import java.io.Serializable;

public class RstmOrder implements Serializable{

    String YUYUE_ID;

    String ORDER_NO;

    String HIS_TAKE_NO;

    String MEMBER_ID;

    String TRUENAME;

    String BIRTH;

    String CARD;

    /**
     * SEX is an int that defaults to 0, so an order whose SEX was never set looks the same as one
     * explicitly set to 0.
     */
    int SEX;

    String PHONE;

    String SOCIAL_CARD;

    String UNIT_ID;

    String UNIT_NAME;

    String DEP_ID;

    String DEP_NAME;

    String DOCTOR_ID;

    String DOCTOR_NAME;

    String LEVEL_NAME;

    /**
     * Holds the raw amount text as set. Only getGUAHAO_AMT interprets it, and no getter returns it
     * unchanged.
     */
    String GUAHAO_AMT;

    String HIS_MEM_ID;

    String TO_DATE;

    String TIME_TYPE_DESC;

    String BEGIN_TIME;

    String END_TIME;

    /**
     * PAY_STATE is an int while YUYUE_STATE below is a String, so the two states are compared
     * differently: numbers with ==, text with equals.
     */
    int PAY_STATE;

    String PAY_METHOD;

    String YUYUE_STATE;

    String ORDER_TIME;

    /**
     * PRINTED and CAN_CANCEL read 0 and false until set. The getter for CAN_CANCEL is
     * isCAN_CANCEL, following the boolean accessor convention, not getCAN_CANCEL.
     */
    int PRINTED;
    boolean CAN_CANCEL;

    public String getYUYUE_ID() {
        return YUYUE_ID;
    }

    public void setYUYUE_ID(String yuyueId) {
        YUYUE_ID = yuyueId;
    }

    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String orderNo) {
        ORDER_NO = orderNo;
    }

    public String getHIS_TAKE_NO() {
        return HIS_TAKE_NO;
    }

    public void setHIS_TAKE_NO(String hisTakeNo) {
        HIS_TAKE_NO = hisTakeNo;
    }

    public String getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(String memberId) {
        MEMBER_ID = memberId;
    }

    public String getTRUENAME() {
        return TRUENAME;
    }

    public void setTRUENAME(String truename) {
        TRUENAME = truename;
    }

    public String getBIRTH() {
        return BIRTH;
    }

    public void setBIRTH(String birth) {
        BIRTH = birth;
    }

    public String getCARD() {
        return CARD;
    }

    public void setCARD(String card) {
        CARD = card;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int sex) {
        SEX = sex;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String phone) {
        PHONE = phone;
    }

    public String getSOCIAL_CARD() {
        return SOCIAL_CARD;
    }

    public void setSOCIAL_CARD(String socialCard) {
        SOCIAL_CARD = socialCard;
    }

    public String getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(String unitId) {
        UNIT_ID = unitId;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String unitName) {
        UNIT_NAME = unitName;
    }

    public String getDEP_ID() {
        return DEP_ID;
    }

    public void setDEP_ID(String depId) {
        DEP_ID = depId;
    }

    public String getDEP_NAME() {
        return DEP_NAME;
    }

    public void setDEP_NAME(String depName) {
        DEP_NAME = depName;
    }

    public String getDOCTOR_ID() {
        return DOCTOR_ID;
    }

    public void setDOCTOR_ID(String doctorId) {
        DOCTOR_ID = doctorId;
    }

    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }

    public void setDOCTOR_NAME(String doctorName) {
        DOCTOR_NAME = doctorName;
    }

    public String getLEVEL_NAME() {
        return LEVEL_NAME;
    }

    public void setLEVEL_NAME(String levelName) {
        LEVEL_NAME = levelName;
    }

    /**
     * Builds a display string instead of returning the field. Null or empty input gives the ¥ sign
     * followed by a fixed placeholder text; otherwise the text is parsed as a double and appended
     * after "¥ ".
     */
    public String getGUAHAO_AMT() {

        String guahao_amt = "¥ 未知";
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one takes
        // the placeholder branch. A string of only spaces passes this check and then fails in the
        // parse below.
        if (!TextUtils.isEmpty(GUAHAO_AMT))
        {
            // Double.parseDouble trims spaces and throws NumberFormatException on non-numeric
            // text, which propagates to the caller. The double's own toString decides the layout:
            // "12" gives "¥ 12.0", "12.50" gives "¥ 12.5", and "10000000" gives "¥ 1.0E7".
            guahao_amt = "¥ " + Double.parseDouble(GUAHAO_AMT);
        }
        return guahao_amt;
    }

    public void setGUAHAO_AMT(String guahaoAmt) {
        GUAHAO_AMT = guahaoAmt;
    }

    public String getHIS_MEM_ID() {
        return HIS_MEM_ID;
    }

    public void setHIS_MEM_ID(String hisMemId) {
        HIS_MEM_ID = hisMemId;
    }

    public String getTO_DATE() {
        return TO_DATE;
    }

    public void setTO_DATE(String toDate) {
        TO_DATE = toDate;
    }

    public String getTIME_TYPE_DESC() {
        return TIME_TYPE_DESC;
    }

    public void setTIME_TYPE_DESC(String timeTypeDesc) {
        TIME_TYPE_DESC = timeTypeDesc;
    }

    public String getBEGIN_TIME() {
        return BEGIN_TIME;
    }

    public void setBEGIN_TIME(String beginTime) {
        BEGIN_TIME = beginTime;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String endTime) {
        END_TIME = endTime;
    }

    public int getPAY_STATE() {
        return PAY_STATE;
    }

    public void setPAY_STATE(int payState) {
        PAY_STATE = payState;
    }

    public String getPAY_METHOD() {
        return PAY_METHOD;
    }

    public void setPAY_METHOD(String payMethod) {
        PAY_METHOD = payMethod;
    }

    public String getYUYUE_STATE() {
        return YUYUE_STATE;
    }

    public void setYUYUE_STATE(String yuyueState) {
        YUYUE_STATE = yuyueState;
    }

    public String getORDER_TIME() {
        return ORDER_TIME;
    }

    public void setORDER_TIME(String orderTime) {
        ORDER_TIME = orderTime;
    }

    public int getPRINTED() {
        return PRINTED;
    }

    public void setPRINTED(int printed) {
        PRINTED = printed;
    }

    public boolean isCAN_CANCEL() {
        return CAN_CANCEL;
    }

    public void setCAN_CANCEL(boolean canCancel) {
        CAN_CANCEL = canCancel;
    }
}
