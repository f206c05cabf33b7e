/*
 * Holds a list of RstRecord entries with serviceaddr and notes strings, each behind plain getters
 * and setters. RstBookDetail uses it for its single books and for its CanLoanBook list.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RstLibBookBean implements Serializable {
    List<RstRecord> recordList;
    String serviceaddr;
    String notes;
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public String getServiceaddr() {
        return serviceaddr;
    }

    public void setServiceaddr(String serviceaddr) {
        this.serviceaddr = serviceaddr;
    }

    public List<RstRecord> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RstRecord> recordList) {
        this.recordList = recordList;
    }
}
