/*
 * Gathers one report into a top-level container: personal and unit fields as strings, a proposal
 * text, and three lists holding the RstTjExam, RstTjAssay and RstTjOther entries, each of which
 * may carry its own detail rows. Every accessor stores or returns its field without copying or
 * checking, so the lists are shared with callers and are null until set. Fields are
 * package-private, so other classes in this package can read and write them directly, bypassing
 * the accessors.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstTjReport implements Serializable{

    String PNO;

    String UNID;

    String ULTR_ID;

    String NAME;

    String SEX;

    String MOBILE;

    /**
     * AGE is kept as a string, not a number, so any arithmetic or sorting by age must parse it
     * first; compared as text, "9" sorts after "10".
     */
    String AGE;

    String EXAM_DESC;

    String UNIT_ID;

    String UNIT_NAME;

    String DEPT_NAME;

    /**
     * PHY_DATE and REG_DATE are separate strings that are not parsed here. Comparing them as text
     * orders them correctly only if both use the same fixed-width layout.
     */
    String PHY_DATE;

    /**
     * The field is TEl with a lower-case l, and its accessors are getTEl and setTEl, so any code
     * that maps properties by name must use that exact spelling.
     */
    String TEl;

    String DOCTOR_NAME;

    String DOC_PROPOSAL;

    /**
     * EXAM, ASSAY and OTHER start as null, not empty, when never set.
     */
    List<RstTjExam> EXAM;

    List<RstTjAssay> ASSAY;

    List<RstTjOther> OTHER;

    String REG_DATE;
    public String getPNO() {
        return PNO;
    }
    public void setPNO(String pno) {
        PNO = pno;
    }
    public String getUNID() {
        return UNID;
    }
    public void setUNID(String unid) {
        UNID = unid;
    }
    public String getULTR_ID() {
        return ULTR_ID;
    }
    public void setULTR_ID(String ultrId) {
        ULTR_ID = ultrId;
    }
    public String getMOBILE() {
        return MOBILE;
    }
    public void setMOBILE(String mobile) {
        MOBILE = mobile;
    }
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String name) {
        NAME = name;
    }
    public String getSEX() {
        return SEX;
    }
    public void setSEX(String sex) {
        SEX = sex;
    }
    public String getAGE() {
        return AGE;
    }
    public void setAGE(String age) {
        AGE = age;
    }
    public String getDEPT_NAME() {
        return DEPT_NAME;
    }
    public void setDEPT_NAME(String deptName) {
        DEPT_NAME = deptName;
    }
    public String getEXAM_DESC() {
        return EXAM_DESC;
    }
    public void setEXAM_DESC(String examDesc) {
        EXAM_DESC = examDesc;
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
    public List<RstTjExam> getEXAM() {
        return EXAM;
    }
    public void setEXAM(List<RstTjExam> exam) {
        EXAM = exam;
    }
    public List<RstTjAssay> getASSAY() {
        return ASSAY;
    }
    public void setASSAY(List<RstTjAssay> assay) {
        ASSAY = assay;
    }
    public String getREG_DATE() {
        return REG_DATE;
    }
    public void setREG_DATE(String regDate) {
        REG_DATE = regDate;
    }
    public List<RstTjOther> getOTHER() {
        return OTHER;
    }
    public void setOTHER(List<RstTjOther> other) {
        OTHER = other;
    }
    public String getPHY_DATE() {
        return PHY_DATE;
    }
    public void setPHY_DATE(String phyDate) {
        PHY_DATE = phyDate;
    }
    public String getTEl() {
        return TEl;
    }
    public void setTEl(String tel) {
        TEl = tel;
    }
    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }
    public void setDOCTOR_NAME(String doctorName) {
        DOCTOR_NAME = doctorName;
    }
    public String getDOC_PROPOSAL() {
        return DOC_PROPOSAL;
    }
    public void setDOC_PROPOSAL(String docProposal) {
        DOC_PROPOSAL = docProposal;
    }

}
