/*
 * Serializable wrapper for one page of NoticeDefence items, read and written only through the
 * pageData accessors; pageData stays null until it is set.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;
import java.util.List;

public class RstNoticeDefence implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<NoticeDefence> pageData;

	public List<NoticeDefence> getPageData() {
		return pageData;
	}

	public void setPageData(List<NoticeDefence> pageData) {
		this.pageData = pageData;
	}
}
