/*
 * Carries four String values, UNIT_NAME, UNIT_ID, IMAGE and ADDRESS, with plain getters and
 * setters and no checks, so each field stays null until set. Unlike several sibling classes, its
 * fields are private, so access goes only through the accessors.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

public class RstCheckHos  implements Serializable{
    private String UNIT_NAME;

    private String UNIT_ID;

    private String IMAGE;

    private String ADDRESS;

    public String getUNIT_NAME() {
        return UNIT_NAME;
    }

    public void setUNIT_NAME(String UNIT_NAME) {
        this.UNIT_NAME = UNIT_NAME;
    }

    public String getUNIT_ID() {
        return UNIT_ID;
    }

    public void setUNIT_ID(String UNIT_ID) {
        this.UNIT_ID = UNIT_ID;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }
}
