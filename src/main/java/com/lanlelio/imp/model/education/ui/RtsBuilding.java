/*
 * Holds one page of building lookup results, as returned to rtsBuilding, as plain strings in
 * pageData.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;
import java.util.List;

public class RtsBuilding implements Serializable{
	List<String> pageData;

	public List<String> getPageData() {
		return pageData;
	}

	public void setPageData(List<String> pageData) {
		this.pageData = pageData;
	}
	
}
