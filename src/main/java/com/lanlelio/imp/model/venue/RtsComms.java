/*
 * Carries one page of training courses; this is the reply that VenueHttpClient.typed picks for a
 * URL ending in act=trainlist&.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;
import java.util.List;

/** One page of public training courses. */
public class RtsComms implements Serializable {

    List<RtsComm> data;
    /**
     * This is text, so parse it before comparing it with a page number.
     */
    String pageCount;

    public List<RtsComm> getData() {
        return data;
    }

    public void setData(List<RtsComm> data) {
        this.data = data;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
