/*
 * Holds twenty String fields of one detailed record, each with a plain getter and setter that
 * neither converts nor checks its value. It repeats RstJcReport's UNID, ULTR_ID, ULTR_SRC, MOBILE,
 * NAME, SEX, AGE, DEPT_NAME, INSTR_TYPE, POSITION and UNIT_NAME, and adds ZYID, BED_NO, IMAGE,
 * SEE, PROMPT, DOCTOR_NAME, CHECK_DOCTOR, CHECK_TIME and ULTR_NO. Field access is package level,
 * so same-package code can bypass the setters.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstJcReportDetail  implements Serializable{
    String UNID;
    String ULTR_ID;
    String MOBILE;
    String NAME;
    String SEX;
    String AGE;
    String ULTR_SRC;
    String DEPT_NAME;
    String ZYID;
    /**
     * BED_NO is text as well, so leading zeros or non-digit characters survive unchanged.
     */
    String BED_NO;
    String INSTR_TYPE;
    String POSITION;
    /**
     * IMAGE is a single String, so this class stores and returns it as plain text without loading
     * or decoding anything.
     */
    String IMAGE;
    String SEE;
    String PROMPT;
    String DOCTOR_NAME;
    String CHECK_DOCTOR;
    /**
     * CHECK_TIME is text, not a date type, so any ordering or formatting must parse it outside
     * this class, and a malformed value is kept as it is.
     */
    String CHECK_TIME;
    String ULTR_NO;
    String UNIT_NAME;

    /**
     * The accessor order follows the field order, and each setter replaces the previous value
     * outright, so setting a field twice keeps only the last value.
     */
    public String getUNID() {
        return UNID;
    }

    public void setUNID(String UNID) {
        this.UNID = UNID;
    }

    public String getULTR_ID() {
        return ULTR_ID;
    }

    public void setULTR_ID(String ULTR_ID) {
        this.ULTR_ID = ULTR_ID;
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

    public String getULTR_SRC() {
        return ULTR_SRC;
    }

    public void setULTR_SRC(String ULTR_SRC) {
        this.ULTR_SRC = ULTR_SRC;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getZYID() {
        return ZYID;
    }

    public void setZYID(String ZYID) {
        this.ZYID = ZYID;
    }

    public String getBED_NO() {
        return BED_NO;
    }

    public void setBED_NO(String BED_NO) {
        this.BED_NO = BED_NO;
    }

    public String getINSTR_TYPE() {
        return INSTR_TYPE;
    }

    public void setINSTR_TYPE(String INSTR_TYPE) {
        this.INSTR_TYPE = INSTR_TYPE;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getSEE() {
        return SEE;
    }

    public void setSEE(String SEE) {
        this.SEE = SEE;
    }

    public String getPROMPT() {
        return PROMPT;
    }

    public void setPROMPT(String PROMPT) {
        this.PROMPT = PROMPT;
    }

    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }

    public void setDOCTOR_NAME(String DOCTOR_NAME) {
        this.DOCTOR_NAME = DOCTOR_NAME;
    }

    public String getCHECK_DOCTOR() {
        return CHECK_DOCTOR;
    }

    public void setCHECK_DOCTOR(String CHECK_DOCTOR) {
        this.CHECK_DOCTOR = CHECK_DOCTOR;
    }

    public String getCHECK_TIME() {
        return CHECK_TIME;
    }

    public void setCHECK_TIME(String CHECK_TIME) {
        this.CHECK_TIME = CHECK_TIME;
    }

    public String getULTR_NO() {
        return ULTR_NO;
    }

    public void setULTR_NO(String ULTR_NO) {
        this.ULTR_NO = ULTR_NO;
    }

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }
}
