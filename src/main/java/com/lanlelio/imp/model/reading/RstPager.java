package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * Paging of a list reply: the number of all rows.
 */
public class RstPager implements Serializable {
    int totalRows;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
