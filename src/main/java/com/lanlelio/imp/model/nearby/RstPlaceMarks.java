/*
 * One page of findPlaceMarks results: pageData lists RstPlaceMark items and maxRowCount is the
 * count sent with them; they stay null and 0 until set.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstPlaceMarks implements Serializable {
	List<RstPlaceMark> pageData;
	int maxRowCount;

	public List<RstPlaceMark> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstPlaceMark> pageData) {
		this.pageData = pageData;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
}
