/*
 * Serializable page of CommCircleBean results, the data type inside CommCircleListCallback's
 * MstJsonResp; pageData is null until set.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;
import java.util.List;

public class RtsCommCircle implements Serializable{

	private List<CommCircleBean> pageData;

	public List<CommCircleBean> getPageData() {
		return pageData;
	}

	public void setPageData(List<CommCircleBean> pageData) {
		this.pageData = pageData;
	}
}
