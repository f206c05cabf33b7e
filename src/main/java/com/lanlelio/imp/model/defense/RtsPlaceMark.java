/*
 * Carries the place-mark search reply as a page of RstPlaceMark entries in pageData.
 */
package com.lanlelio.imp.model.defense;

import java.io.Serializable;
import java.util.List;

public class RtsPlaceMark implements Serializable {
	private List<RstPlaceMark> pageData;

	public List<RstPlaceMark> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstPlaceMark> pageData) {
		this.pageData = pageData;
	}
}
