/*
 * Holds eight String fields describing one entry, with plain accessors and no conversion, and
 * RstJyReportDatas groups these entries in its ITEMS list. ASSAY_VALUE is kept as text, so a
 * non-numeric value is stored and returned unchanged.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstJyReportAssay  implements Serializable{
    /**
     * DETL_ID is declared first but its accessors come after UNID's, and this order has no effect
     * on behaviour.
     */
    String DETL_ID;

    String UNID;
    String ASSAY_NAME;
    String IDENTITY;
    String ASSAY_VALUE;
    String UNIT;
    String REFER;
    String ASSAY_ID;

    public String getUNID() {
        return UNID;
    }

    public void setUNID(String UNID) {
        this.UNID = UNID;
    }

    public String getDETL_ID() {
        return DETL_ID;
    }

    public void setDETL_ID(String DETL_ID) {
        this.DETL_ID = DETL_ID;
    }

    public String getASSAY_NAME() {
        return ASSAY_NAME;
    }

    public void setASSAY_NAME(String ASSAY_NAME) {
        this.ASSAY_NAME = ASSAY_NAME;
    }

    public String getIDENTITY() {
        return IDENTITY;
    }

    public void setIDENTITY(String IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public String getASSAY_VALUE() {
        return ASSAY_VALUE;
    }

    public void setASSAY_VALUE(String ASSAY_VALUE) {
        this.ASSAY_VALUE = ASSAY_VALUE;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public String getREFER() {
        return REFER;
    }

    public void setREFER(String REFER) {
        this.REFER = REFER;
    }

    /**
     * ASSAY_ID has the same field name as in RstJyReport and RstJyReportDetail, but this class
     * holds no reference to either object.
     */
    public String getASSAY_ID() {
        return ASSAY_ID;
    }

    public void setASSAY_ID(String ASSAY_ID) {
        this.ASSAY_ID = ASSAY_ID;
    }
}
