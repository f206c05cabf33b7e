package com.lanlelio.imp.model.mst;

import java.io.Serializable;

/**
 * Base of the paged answers: the number of rows on the server.
 */
public class RstMstData implements Serializable {

    private int maxRowCount;

    public int getMaxRowCount() {
        return maxRowCount;
    }

    public void setMaxRowCount(int maxRowCount) {
        this.maxRowCount = maxRowCount;
    }
}
