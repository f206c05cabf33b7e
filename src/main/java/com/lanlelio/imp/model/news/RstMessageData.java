/*
 * Holds one page of messages for fetchMessages and loadNoticeMessage results: the rows in pageData
 * plus the maxRowCount and pageNo numbers. The fields are package-private and are read and written
 * through plain getters and setters.
 */
package com.lanlelio.imp.model.news;

import java.io.Serializable;
import java.util.List;

public class RstMessageData implements Serializable {
    List<RstMessage> pageData;
    int maxRowCount;
	int pageNo;

    public List<RstMessage> getPageData() {
        return pageData;
    }

    public void setPageData(List<RstMessage> pageData) {
        this.pageData = pageData;
    }

    public int getMaxRowCount() {
        return maxRowCount;
    }

    public void setMaxRowCount(int maxRowCount) {
        this.maxRowCount = maxRowCount;
    }

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
