/*
 * Wraps a list of RstjzNurse records and an int total_record on top of MedicalBase, the same shape
 * as RstjzDoctors. The total_record field defaults to 0 and is not kept in step with data.
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstjzNurses extends MedicalBase implements Serializable{

    int total_record;
    List<RstjzNurse> data;

    public List<RstjzNurse> getData() {
        return data;
    }

    public void setData(List<RstjzNurse> data) {
        this.data = data;
    }

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }
}
