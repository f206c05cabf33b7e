/*
 * School search reply used by searchSchools; unlike RtsShools, it holds its RstSchoolInfo records
 * in pageData, alongside the fields inherited from RstMstData.
 */
package com.lanlelio.imp.model.education.ui;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RtsShools1  extends RstMstData implements Serializable {
	private List<RstSchoolInfo> pageData;

	public List<RstSchoolInfo> getPageData() {
		return pageData;
	}

	public void setPageData(List<RstSchoolInfo> pageData) {
		this.pageData = pageData;
	}
	
	
	
}
