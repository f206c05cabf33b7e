/*
 * Holds one page of application records in data alongside an RstPager. The fields are
 * package-private and set through plain setters.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RstApplyHistorys implements Serializable {
    List<RstApplyHistory> data;

    public RstPager getPager() {
        return pager;
    }

    public void setPager(RstPager pager) {
        this.pager = pager;
    }

    RstPager pager;

    public List<RstApplyHistory> getData() {
        return data;
    }

    public void setData(List<RstApplyHistory> data) {
        this.data = data;
    }
}
