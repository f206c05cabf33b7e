/*
 * Wraps a list of RstjzDoctor records and an int total_record on top of MedicalBase. The count is
 * set separately and reads 0 until set, so it need not equal data.size().
 */
package com.lanlelio.imp.model.medical;

import java.io.Serializable;
import java.util.List;

public class RstjzDoctors extends MedicalBase implements Serializable{

    int total_record;

    List<RstjzDoctor> data;

    public int getTotal_record() {
        return total_record;
    }

    public void setTotal_record(int total_record) {
        this.total_record = total_record;
    }

    public List<RstjzDoctor> getData() {
        return data;
    }

    public void setData(List<RstjzDoctor> data) {
        this.data = data;
    }
}
