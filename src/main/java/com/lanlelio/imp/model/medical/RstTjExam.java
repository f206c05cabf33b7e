/*
 * Holds one exam entry of a report (item name, date, doctor, SEE, IMAGE and PROMPT), all as
 * strings that RstTjReport collects in its EXAM list. Unlike RstTjAssay and RstTjOther, it has no
 * nested detail list, so each entry carries its results in single text fields.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstTjExam implements Serializable{

    String ITEM_NAME;

    String EXAM_DATE;

    String DOCTOR_NAME;

    String SEE;

    /**
     * IMAGE is a plain string that is neither checked nor transformed here, and getIMAGE returns
     * whatever setIMAGE stored.
     */
    String IMAGE;

    String PROMPT;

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

    public String getSEE() {
        return SEE;
    }

    public void setSEE(String see) {
        SEE = see;
    }

    public String getPROMPT() {
        return PROMPT;
    }

    public void setPROMPT(String prompt) {
        PROMPT = prompt;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String image) {
        IMAGE = image;
    }



}
