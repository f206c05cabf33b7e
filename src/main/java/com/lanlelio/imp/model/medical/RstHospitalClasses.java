/*
 * Wraps a list of RstHospitalClass under data; the setter keeps the caller's list reference
 * without copying it.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstHospitalClasses implements Serializable {

    List<RstHospitalClass> data;

    public List<RstHospitalClass> getData() {
        return data;
    }

    public void setData(List<RstHospitalClass> data) {
        this.data = data;
    }
}
