/*
 * Holds a schoolName, a yearly string and a schoolId as plain Serializable fields.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;

/**
 * 房屋学位占用：学校
 */
public class RstAcademicInfo implements Serializable {
	private String schoolName;
	private String yearly;
	/**
	 * schoolId is an Integer, not an int, so it is null when unset and must be checked before
	 * unboxing, which would otherwise throw a NullPointerException.
	 */
	private Integer schoolId;

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getYearly() {
		return yearly;
	}

	public void setYearly(String yearly) {
		this.yearly = yearly;
	}

	public Integer getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}
}
