/*
 * Holds thirteen String fields of one report record with plain getters and setters; no value is
 * parsed, so REG_DATE and AGE stay text, and each field is null until set. The fields have package
 * access, so code in the same package can read or write them directly and bypass the accessors.
 * RstJcReportDetail repeats UNID, ULTR_ID, ULTR_SRC, MOBILE, NAME, SEX, AGE, DEPT_NAME,
 * INSTR_TYPE, POSITION and UNIT_NAME, but has no UNIT_ID or REG_DATE.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstJcReport implements Serializable {
    String ULTR_SRC;
    String UNID;
    String ULTR_ID;
    String MOBILE;
    String NAME;
    String SEX;
    String AGE;
    String DEPT_NAME;
    String INSTR_TYPE;
    String POSITION;
    String UNIT_ID;
    String UNIT_NAME;
    String REG_DATE;

    /**
     * Getters return the stored reference unchanged, and setters overwrite it without validation,
     * so an empty string and null are kept as distinct values.
     */
    public String getULTR_SRC() {
        return ULTR_SRC;
    }

    public void setULTR_SRC(String ULTR_SRC) {
        this.ULTR_SRC = ULTR_SRC;
    }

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

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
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
