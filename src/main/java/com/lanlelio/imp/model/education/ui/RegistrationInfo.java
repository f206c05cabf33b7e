/*
 * Pairs an int enrollmentNum, which defaults to 0, with an enrollmentType string; both setters
 * accept any value, with no range check.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;

/**
 * 报名情况：一类报名人数
 */
public class RegistrationInfo implements Serializable {
	private int enrollmentNum;
	/** "A" to "H" */
	private String enrollmentType;

	public int getEnrollmentNum() {
		return enrollmentNum;
	}

	public void setEnrollmentNum(int enrollmentNum) {
		this.enrollmentNum = enrollmentNum;
	}

	public String getEnrollmentType() {
		return enrollmentType;
	}

	public void setEnrollmentType(String enrollmentType) {
		this.enrollmentType = enrollmentType;
	}
}
