package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

/**
 * One page of library activities (venues) with the count of all results.
 */
public class RtsVenues implements Serializable {
    List<RtsVenue> list;
    int totalResult;

    public List<RtsVenue> getList() {
        return list;
    }

    public void setList(List<RtsVenue> list) {
        this.list = list;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }
}
