package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

/**
 * A unit's departments, grouped by class under cList.
 */
public class RstdepTypes1 implements Serializable {

    private List<RstdepType1> cList;

    public List<RstdepType1> getcList() {
        return cList;
    }

    public void setcList(List<RstdepType1> cList) {
        this.cList = cList;
    }
}
