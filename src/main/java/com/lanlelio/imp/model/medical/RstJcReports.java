/*
 * Wraps the examination report list under data; the setter stores the caller's list itself, not a
 * copy.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * Examination (检查) reports.
 */
public class RstJcReports implements Serializable {

    private List<RstJcReport> data;

    public List<RstJcReport> getData() {
        return data;
    }

    public void setData(List<RstJcReport> data) {
        this.data = data;
    }
}
