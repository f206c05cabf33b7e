/*
 * Holds one dictionary entry as three strings and a selection flag, each with a plain getter and
 * setter.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * One entry of a dictionary (item type, name and value); ck marks it as chosen.
 */
public class RstItem implements Serializable {

    /**
     * itemId, itemName and itemValue are independent strings; none is checked against the others.
     */
    private String itemId;
    private String itemName;
    private String itemValue;
    /**
     * Primitive, so a freshly built item starts unchosen until setCk(true) is called.
     */
    private boolean ck;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }
}
