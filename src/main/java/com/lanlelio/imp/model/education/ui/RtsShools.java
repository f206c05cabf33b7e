/*
 * School list reply that carries its RstSchoolInfo records in a field named data, plus the fields
 * inherited from RstMstData.
 */
package com.lanlelio.imp.model.education.ui;

import com.lanlelio.imp.model.mst.RstMstData;

import java.io.Serializable;
import java.util.List;

public class RtsShools extends RstMstData implements Serializable {
	private List<RstSchoolInfo> data;

	public List<RstSchoolInfo> getData() {
		return data;
	}

	public void setData(List<RstSchoolInfo> data) {
		this.data = data;
	}
	
}
