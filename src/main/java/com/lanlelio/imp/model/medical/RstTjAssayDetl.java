/*
 * Holds one result row of an assay as five strings with plain getters and setters. RstTjAssay
 * groups these rows in its DETL list, and nothing here parses or checks the values.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstTjAssayDetl implements Serializable{

    String ASSAY_NAME;

    /**
     * ASSAY_VALUE is kept as text and comes back exactly as set, so callers that need a number
     * must parse it themselves.
     */
    String ASSAY_VALUE;

    String UNIT;

    String PROMPT;

    String REPER;

    public String getASSAY_NAME() {
        return ASSAY_NAME;
    }

    public void setASSAY_NAME(String assayName) {
        ASSAY_NAME = assayName;
    }

    public String getASSAY_VALUE() {
        return ASSAY_VALUE;
    }

    public void setASSAY_VALUE(String assayValue) {
        ASSAY_VALUE = assayValue;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String unit) {
        UNIT = unit;
    }

    public String getPROMPT() {
        return PROMPT;
    }

    public void setPROMPT(String prompt) {
        PROMPT = prompt;
    }

    public String getREPER() {
        return REPER;
    }

    public void setREPER(String reper) {
        REPER = reper;
    }
}
