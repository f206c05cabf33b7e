/*
 * Pairs a school's details (sed) with its enrollment entries (ser) and reports their total.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;
import java.util.List;

public class RstRegistration implements Serializable {
	int registrationCount;
	RstSchoolInfo sed;
	List<RegistrationInfo> ser;

	public RstSchoolInfo getSed() {
		return sed;
	}

	public void setSed(RstSchoolInfo sed) {
		this.sed = sed;
	}

	public int getRegistrationCount() {
		// When ser is present, the stored count is recomputed as the sum of getEnrollmentNum, so
		// entries of 2 and 3 give 5. Otherwise the value from setRegistrationCount is returned.
		if (ser != null) {
			registrationCount = 0;
			for (RegistrationInfo r : ser) {
				registrationCount += r.getEnrollmentNum();
			}
		}
		return registrationCount;
	}

	public void setRegistrationCount(int registrationCount) {
		this.registrationCount = registrationCount;
	}

	public List<RegistrationInfo> getSer() {
		return ser;
	}

	public void setSer(List<RegistrationInfo> ser) {
		this.ser = ser;
	}
}
