/*
 * Wraps the checkup report list under data; null until set, and stored as the caller's own list.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * Physical checkup (体检) reports.
 */
public class RstTjReports implements Serializable {

    private List<RstTjReport> data;

    public List<RstTjReport> getData() {
        return data;
    }

    public void setData(List<RstTjReport> data) {
        this.data = data;
    }
}
