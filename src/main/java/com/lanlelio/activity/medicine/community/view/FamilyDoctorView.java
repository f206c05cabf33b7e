/*
 * Screen contract for the family-doctor list: supplies a health id and receives doctors and the
 * end of loading.
 */
package com.lanlelio.activity.medicine.community.view;

import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;

import java.util.List;

public interface FamilyDoctorView extends BaseView {

	String getHealthId();

	void finishLoading();

	void showDoctors(List<FamilyDoctorBean> doctors);

}
