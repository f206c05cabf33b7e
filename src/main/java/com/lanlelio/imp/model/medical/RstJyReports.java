/*
 * Wraps the lab test report list under data, held by reference and null until setData is called.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * Lab test (检验) reports.
 */
public class RstJyReports implements Serializable {

    private List<RstJyReport> data;

    public List<RstJyReport> getData() {
        return data;
    }

    public void setData(List<RstJyReport> data) {
        this.data = data;
    }
}
