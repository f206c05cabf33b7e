/*
 * One page of findCommunityStations results: pageData lists RstCommunityStation items and
 * maxRowCount is the count sent with them; they stay null and 0 until set.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstCommunityStations implements Serializable {

	List<RstCommunityStation> pageData;
	int maxRowCount;

	public List<RstCommunityStation> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstCommunityStation> pageData) {
		this.pageData = pageData;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}
}
