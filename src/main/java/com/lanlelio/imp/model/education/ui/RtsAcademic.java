/*
 * Wraps a list of RstAcademicInfo records in the field data.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;
import java.util.List;

public class RtsAcademic implements Serializable{
	List<RstAcademicInfo> data;

	public List<RstAcademicInfo> getData() {
		return data;
	}

	public void setData(List<RstAcademicInfo> data) {
		this.data = data;
	}
	
}
