/*
 * Serializable holder for one page of McMsMsgBean messages; pageData is null until setPageData is
 * called, and getPageData returns the stored list itself.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;
import java.util.List;

public class RtsMcMsMsg implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<McMsMsgBean> pageData;

	public List<McMsMsgBean> getPageData() {
		return pageData;
	}

	public void setPageData(List<McMsMsgBean> pageData) {
		this.pageData = pageData;
	}
}
