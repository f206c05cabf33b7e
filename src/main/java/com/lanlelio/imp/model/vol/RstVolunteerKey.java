/*
 * Pairs a dictionary name with its list of ItemValue entries, so a list of these can hold several
 * named dictionaries.
 */
package com.lanlelio.imp.model.vol;

import com.lanlelio.imp.ItemValue;
import java.io.Serializable;
import java.util.List;

/** One volunteer dictionary (e.g. acttypes, streets) and its values. */
public class RstVolunteerKey implements Serializable {

    String itemName;
    /**
     * This is null until it is set, so check it before iterating.
     */
    List<ItemValue> itemValue;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<ItemValue> getItemValue() {
        return itemValue;
    }

    public void setItemValue(List<ItemValue> itemValue) {
        this.itemValue = itemValue;
    }
}
