/*
 * Adds a page of RstHospital items to what RstMstData provides; setPageData stores the given list
 * itself, not a copy.
 */
package com.lanlelio.imp.model.medical;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RstHospitals extends RstMstData implements Serializable {

    List<RstHospital> pageData;

    public List<RstHospital> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstHospital> pageData) {
        this.pageData = pageData;
    }
}
