/*
 * Sets the check flag of every ItemValue in a list to one value; a null list does nothing.
 */
package com.lanlelio.util;

import com.lanlelio.imp.ItemValue;

import java.util.List;

public final class CheckUtil {
    
    public static void setAllChecked(List<ItemValue> data, boolean isChecked) {
        int size = data != null?data.size():0;
        for(int i=0; i<size; i++) {
            ItemValue itemValue = data.get(i);
            itemValue.setCheck(isChecked);
        }
    }
}
