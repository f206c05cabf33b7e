/*
 * Pairs one page of RstStyleInfo entries with maxRowCount, the total across all pages, here held
 * as an int rather than the long used in RstActivities.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 演示光荣榜
 */
public class RtsStyleInfo implements Serializable {
	
	/**
	 * 返回结果总量
	 */
	private int maxRowCount;

	/**
	 * 结果集
	 * 
	 */
	private List<RstStyleInfo> pageData;

	public int getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}

	public List<RstStyleInfo> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstStyleInfo> pageData) {
		this.pageData = pageData;
	}

}
