/*
 * Holds thirteen String fields of one record with plain getters and setters; nothing is parsed or
 * checked, so REG_DATE and AGE remain text and every field starts as null. It shares ASSAY_ID,
 * MOBILE, NAME, SEX, AGE, DEPT_NAME, SPEC_TYPE, DIAGNOSE, SPEC_STATE, UNIT_ID and UNIT_NAME with
 * RstJyReportDetail, which has no UNID or REG_DATE but adds more fields and a nested DATAS list.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstJyReport  implements Serializable{
    /**
     * With package access, same-package code can write these fields directly and skip the setters.
     */
    String UNID;
    String ASSAY_ID;
    String MOBILE;
    String NAME;
    String SEX;
    String AGE;
    String DEPT_NAME;
    String SPEC_TYPE;
    String DIAGNOSE;
    String SPEC_STATE;
    String UNIT_ID;
    String UNIT_NAME;
    String REG_DATE;

    /**
     * Each getter returns the stored reference, and each setter overwrites it with no validation,
     * so an empty string stays distinct from null.
     */
    public String getUNID() {
        return UNID;
    }

    public void setUNID(String UNID) {
        this.UNID = UNID;
    }

    public String getASSAY_ID() {
        return ASSAY_ID;
    }

    public void setASSAY_ID(String ASSAY_ID) {
        this.ASSAY_ID = ASSAY_ID;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String AGE) {
        this.AGE = AGE;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getSPEC_TYPE() {
        return SPEC_TYPE;
    }

    public void setSPEC_TYPE(String SPEC_TYPE) {
        this.SPEC_TYPE = SPEC_TYPE;
    }

    public String getDIAGNOSE() {
        return DIAGNOSE;
    }

    public void setDIAGNOSE(String DIAGNOSE) {
        this.DIAGNOSE = DIAGNOSE;
    }

    public String getSPEC_STATE() {
        return SPEC_STATE;
    }

    public void setSPEC_STATE(String SPEC_STATE) {
        this.SPEC_STATE = SPEC_STATE;
    }

    public String getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(String UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }
}
