/*
 * Wraps a list of RstItem under data, storing the caller's list reference as given.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstItems implements Serializable {
    List<RstItem> data;

    public List<RstItem> getData() {
        return data;
    }

    public void setData(List<RstItem> data) {
        this.data = data;
    }
}
