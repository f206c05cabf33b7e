/*
 * Holds one detailed record of twenty String fields plus DATAS, a list of RstJyReportDatas groups
 * that each hold an ITEMS list of RstJyReportAssay entries, giving three levels. Every accessor is
 * a plain read or write with no conversion or checks, and the list setter stores the caller's list
 * rather than a copy, so later changes to that list show through the getter. Fields have package
 * access, so same-package code can bypass the accessors.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstJyReportDetail implements Serializable {
    String ASSAY_ID;
    String UNIT_ID;
    String MOBILE;
    String NAME;
    String SEX;
    String AGE;
    String DEPT_NAME;
    /**
     * BED_NO, CLINIC_NO and SPEC_NO are text too, so leading zeros or letters survive unchanged.
     */
    String BED_NO;
    String CLINIC_NO;
    String SPEC_TYPE;
    String SPEC_STATE;
    String SPEC_NO;
    String DIAGNOSE;
    String CONCLUDE;
    String APPLICANT;
    /**
     * GIVE_TIME and ASSAY_TIME are text rather than date types, so any ordering or formatting has
     * to parse them outside this class, and a malformed value is kept unchanged.
     */
    String GIVE_TIME;
    String ASSAY_USER;
    String ASSAY_TIME;
    String CFM_USER;
    String UNIT_NAME;
    /**
     * DATAS starts as null, not an empty list, so code walking the groups must handle null before
     * iterating; an empty list and null are distinct states.
     */
    List<RstJyReportDatas> DATAS;

    public String getASSAY_ID() {
        return ASSAY_ID;
    }

    public void setASSAY_ID(String ASSAY_ID) {
        this.ASSAY_ID = ASSAY_ID;
    }

    public String getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(String UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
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

    public String getBED_NO() {
        return BED_NO;
    }

    public void setBED_NO(String BED_NO) {
        this.BED_NO = BED_NO;
    }

    public String getCLINIC_NO() {
        return CLINIC_NO;
    }

    public void setCLINIC_NO(String CLINIC_NO) {
        this.CLINIC_NO = CLINIC_NO;
    }

    public String getSPEC_TYPE() {
        return SPEC_TYPE;
    }

    public void setSPEC_TYPE(String SPEC_TYPE) {
        this.SPEC_TYPE = SPEC_TYPE;
    }

    public String getSPEC_STATE() {
        return SPEC_STATE;
    }

    public void setSPEC_STATE(String SPEC_STATE) {
        this.SPEC_STATE = SPEC_STATE;
    }

    public String getSPEC_NO() {
        return SPEC_NO;
    }

    public void setSPEC_NO(String SPEC_NO) {
        this.SPEC_NO = SPEC_NO;
    }

    public String getDIAGNOSE() {
        return DIAGNOSE;
    }

    public void setDIAGNOSE(String DIAGNOSE) {
        this.DIAGNOSE = DIAGNOSE;
    }

    public String getCONCLUDE() {
        return CONCLUDE;
    }

    public void setCONCLUDE(String CONCLUDE) {
        this.CONCLUDE = CONCLUDE;
    }

    public String getAPPLICANT() {
        return APPLICANT;
    }

    public void setAPPLICANT(String APPLICANT) {
        this.APPLICANT = APPLICANT;
    }

    public String getGIVE_TIME() {
        return GIVE_TIME;
    }

    public void setGIVE_TIME(String GIVE_TIME) {
        this.GIVE_TIME = GIVE_TIME;
    }

    public String getASSAY_USER() {
        return ASSAY_USER;
    }

    public void setASSAY_USER(String ASSAY_USER) {
        this.ASSAY_USER = ASSAY_USER;
    }

    public String getASSAY_TIME() {
        return ASSAY_TIME;
    }

    public void setASSAY_TIME(String ASSAY_TIME) {
        this.ASSAY_TIME = ASSAY_TIME;
    }

    public String getCFM_USER() {
        return CFM_USER;
    }

    public void setCFM_USER(String CFM_USER) {
        this.CFM_USER = CFM_USER;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }

    /**
     * Returns the held list itself, so adding or removing groups through it changes this object's
     * contents.
     */
    public List<RstJyReportDatas> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<RstJyReportDatas> DATAS) {
        this.DATAS = DATAS;
    }
}
