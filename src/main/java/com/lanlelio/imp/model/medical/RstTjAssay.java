/*
 * Holds one assay entry of a report as plain strings plus a list of RstTjAssayDetl rows.
 * RstTjReport keeps a list of these in its ASSAY field, and each setter stores its argument
 * unchanged.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstTjAssay implements Serializable{

    String ASSAY_ID;

    String ITEM_NAME;

    String ASSAY_DATE;

    String DOCTOR_NAME;

    /**
     * Stored and returned as the same list reference with no copy, so edits made through getDETL
     * change this object. It stays null until setDETL is called, and serializing succeeds only if
     * the assigned list implementation is itself serializable.
     */
    List<RstTjAssayDetl> DETL;

    String RAMARK;

    public String getASSAY_ID() {
        return ASSAY_ID;
    }
    public void setASSAY_ID(String assayId) {
        ASSAY_ID = assayId;
    }
    public String getITEM_NAME() {
        return ITEM_NAME;
    }
    public void setITEM_NAME(String itemName) {
        ITEM_NAME = itemName;
    }
    public String getASSAY_DATE() {
        return ASSAY_DATE;
    }
    public void setASSAY_DATE(String assayDate) {
        ASSAY_DATE = assayDate;
    }
    public String getDOCTOR_NAME() {
        return DOCTOR_NAME;
    }
    public void setDOCTOR_NAME(String doctorName) {
        DOCTOR_NAME = doctorName;
    }
    public String getRAMARK() {
        return RAMARK;
    }
    public void setRAMARK(String remark) {
        RAMARK = remark;
    }
    public List<RstTjAssayDetl> getDETL() {
        return DETL;
    }
    public void setDETL(List<RstTjAssayDetl> detl) {
        DETL = detl;
    }
}
