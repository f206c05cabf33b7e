/*
 * Adds a page of TjEventEntity items to the fields inherited from TjEventData, keeping the list
 * reference exactly as set.
 */
package com.lanlelio.imp.model.homeseach;

import java.io.Serializable;
import java.util.List;

public class TjEventEntitys extends TjEventData implements Serializable {

    List<TjEventEntity> pageData;

    public List<TjEventEntity> getPageData() {
        return pageData;
    }

    public void setPageData(List<TjEventEntity> pageData) {
        this.pageData = pageData;
    }
}
