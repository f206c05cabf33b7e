/*
 * Carries one page of venues as pageData; this is the payload inside the MstJsonResp that
 * VenueApi.searchVenues requests.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;
import java.util.List;

/** One page of sports venues. */
public class RtsVenues implements Serializable {

    List<RstVenue> pageData;

    public List<RstVenue> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstVenue> pageData) {
        this.pageData = pageData;
    }
}
