/*
 * Groups a list of RstJyReportAssay entries, ITEMS, under one ASSAY_TYPE string; RstJyReportDetail
 * holds a list of these groups in DATAS.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstJyReportDatas implements Serializable{
    String ASSAY_TYPE;

    public String getASSAY_TYPE() {
        return ASSAY_TYPE;
    }

    public void setASSAY_TYPE(String ASSAY_TYPE) {
        this.ASSAY_TYPE = ASSAY_TYPE;
    }

    public List<RstJyReportAssay> getITEMS() {
        return ITEMS;
    }

    public void setITEMS(List<RstJyReportAssay> ITEMS) {
        this.ITEMS = ITEMS;
    }

    List<RstJyReportAssay> ITEMS;
}
