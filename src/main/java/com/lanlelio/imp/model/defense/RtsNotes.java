/*
 * Holds one page of notes, in pageData, together with the fields inherited from RstMstData.
 */
package com.lanlelio.imp.model.defense;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RtsNotes extends RstMstData implements Serializable {

	private List<RstNotes> pageData;

	public List<RstNotes> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstNotes> pageData) {
		this.pageData = pageData;
	}
}
