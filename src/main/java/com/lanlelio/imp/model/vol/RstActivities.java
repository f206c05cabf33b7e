/*
 * Pairs one page of RstActivitie rows with maxRowCount, the total count across all pages, held as
 * a long.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿活动列表
 * 
 */
public class RstActivities implements Serializable {

	private static final long serialVersionUID = 1074569913L;
	/**
	 * 返回结果总量
	 */
	private long maxRowCount;

	/**
	 * 结果集
	 * 
	 */
	private List<RstActivitie> pageData;

	/**
	 * Total across the whole result, not the size of pageData.
	 */
	public long getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(long maxRowCount) {
		this.maxRowCount = maxRowCount;
	}

	public List<RstActivitie> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstActivitie> pageData) {
		this.pageData = pageData;
	}

}
