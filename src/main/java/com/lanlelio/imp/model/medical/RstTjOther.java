/*
 * Holds one entry of the report's OTHER list with the same header strings as RstTjExam. Its
 * results sit in a list of RstTjOtherDetl rows instead of single text fields.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstTjOther implements Serializable{

    String ITEM_NAME;

    String EXAM_DATE;

    String DOCTOR_NAME;

    String REMARK;

    /**
     * Shared by reference with whoever called setDETL or getDETL, and null until set, so callers
     * iterating it must check for null first.
     */
    List<RstTjOtherDetl> DETL;

    public String getITEM_NAME() {
        return ITEM_NAME;
    }
    public void setITEM_NAME(String itemName) {
        ITEM_NAME = itemName;
    }
    public String getEXAM_DATE() {
        return EXAM_DATE;
    }
    public void setEXAM_DATE(String examDate) {
        EXAM_DATE = examDate;
    }
    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }
    public void setDOCTOR_NAME(String doctorName) {
        DOCTOR_NAME = doctorName;
    }
    public String getREMARK() {
        return REMARK;
    }
    public void setREMARK(String remark) {
        REMARK = remark;
    }
    public List<RstTjOtherDetl> getDETL() {
        return DETL;
    }
    public void setDETL(List<RstTjOtherDetl> detl) {
        DETL = detl;
    }
}
