/*
 * Single-method contract that presenters implement to start loading family doctors.
 */
package com.lanlelio.activity.medicine.community.presenter;

public interface FamilyDoctorLoader {
	
	void requestDoctors();
	
}
