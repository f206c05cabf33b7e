/*
 * One page of findBicycles results: pageData lists RstBicycle items and maxRowCount is the count
 * sent with them; they stay null and 0 until set.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstBicycles implements Serializable {

	List<RstBicycle> pageData;
	int maxRowCount;

	public List<RstBicycle> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstBicycle> pageData) {
		this.pageData = pageData;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
}
