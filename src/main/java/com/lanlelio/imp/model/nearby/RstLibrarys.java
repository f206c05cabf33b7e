/*
 * One page of findLibraries results: pageData lists RstLibrary items and maxRowCount is the count
 * sent with them; they stay null and 0 until set.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstLibrarys implements Serializable {

	List<RstLibrary> pageData;
	int maxRowCount;

	public List<RstLibrary> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstLibrary> pageData) {
		this.pageData = pageData;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
}
