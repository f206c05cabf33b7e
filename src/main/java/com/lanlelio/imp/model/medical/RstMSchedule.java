/*
 * Holds eleven String fields of one schedule entry with plain accessors, except that getTO_DATE
 * appends a weekday suffix from DateHelper to the stored date. Counts and amounts such as
 * YUYUE_MAX, YUYUE_NUM, LEFT_NUM and GUAHAO_AMT are kept as text, so any arithmetic needs parsing
 * outside this class.
 */
package com.lanlelio.imp.model.medical;

import com.lanlelio.util.DateHelper;

import java.io.Serializable;

public class RstMSchedule implements Serializable {
    private String SCHEDULE_ID;
    private String DOCTOR_ID;
    private String DOCTOR_NAME;
    private String TO_DATE;
    private String TIME_TYPE_DESC;
    private String LEVEL_NAME;
    private String YUYUE_MAX;
    private String YUYUE_NUM;
    private String TIME_TYPE;
    private String GUAHAO_AMT;
    private String LEFT_NUM;

    public String getSCHEDULE_ID() {
        return SCHEDULE_ID;
    }

    public void setSCHEDULE_ID(String SCHEDULE_ID) {
        this.SCHEDULE_ID = SCHEDULE_ID;
    }

    public String getDOCTOR_ID() {
        return DOCTOR_ID;
    }

    public void setDOCTOR_ID(String DOCTOR_ID) {
        this.DOCTOR_ID = DOCTOR_ID;
    }

    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }

    public void setDOCTOR_NAME(String DOCTOR_NAME) {
        this.DOCTOR_NAME = DOCTOR_NAME;
    }

    public String getTO_DATE() {
        // The suffix is computed from the stored value on every call and nothing is cached, so a
        // later setTO_DATE changes the next result.
        String weekDay = DateHelper.weekdayChinese(TO_DATE);
        // The result is the stored date, one space, then the suffix, so get and set are not
        // symmetric: passing this result back to setTO_DATE makes the next read start with that
        // whole earlier text, suffix included, and then append another space and DateHelper's
        // result for it.
        return TO_DATE + " " + weekDay;
    }

    /**
     * Stores the date exactly as given, without any suffix, and does not check its format.
     */
    public void setTO_DATE(String TO_DATE) {
        this.TO_DATE = TO_DATE;
    }

    public String getTIME_TYPE_DESC() {
        return TIME_TYPE_DESC;
    }

    public void setTIME_TYPE_DESC(String TIME_TYPE_DESC) {
        this.TIME_TYPE_DESC = TIME_TYPE_DESC;
    }

    public String getLEVEL_NAME() {
        return LEVEL_NAME;
    }

    public void setLEVEL_NAME(String LEVEL_NAME) {
        this.LEVEL_NAME = LEVEL_NAME;
    }

    public String getYUYUE_MAX() {
        return YUYUE_MAX;
    }

    public void setYUYUE_MAX(String YUYUE_MAX) {
        this.YUYUE_MAX = YUYUE_MAX;
    }

    public String getYUYUE_NUM() {
        return YUYUE_NUM;
    }

    public void setYUYUE_NUM(String YUYUE_NUM) {
        this.YUYUE_NUM = YUYUE_NUM;
    }

    public String getTIME_TYPE() {
        return TIME_TYPE;
    }

    public void setTIME_TYPE(String TIME_TYPE) {
        this.TIME_TYPE = TIME_TYPE;
    }

    public String getGUAHAO_AMT() {
        return GUAHAO_AMT;
    }

    public void setGUAHAO_AMT(String GUAHAO_AMT) {
        this.GUAHAO_AMT = GUAHAO_AMT;
    }

    public String getLEFT_NUM() {
        return LEFT_NUM;
    }

    public void setLEFT_NUM(String LEFT_NUM) {
        this.LEFT_NUM = LEFT_NUM;
    }
}
