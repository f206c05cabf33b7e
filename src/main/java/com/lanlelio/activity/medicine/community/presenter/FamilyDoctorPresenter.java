package com.lanlelio.activity.medicine.community.presenter;

import com.lanlelio.activity.medicine.community.model.FamilyDoctorApi;
import com.lanlelio.activity.medicine.community.model.FamilyDoctorRequest;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorView;

import java.util.List;

/**
 * Loads the family doctors for the view's health centre id and shows them.
 */
public final class FamilyDoctorPresenter implements FamilyDoctorRequest.FamilyDoctorCallback, FamilyDoctorLoader {

	private FamilyDoctorView view;
	
	private FamilyDoctorApi doctorModel;
	
	public FamilyDoctorPresenter(FamilyDoctorView view) {
		this.view = view;
		doctorModel = new FamilyDoctorRequest();
	}
	
	@Override
	public void requestDoctors() {
		view.setProgressVisible(true);
		String healthId = view.getHealthId();
		doctorModel.requestFamilyDoctors(healthId, this);
	}

	@Override
	public void onSuccess(List<FamilyDoctorBean> list) {
		view.setProgressVisible(false);
		// The no-data view stays hidden when doctors arrive and shows only for a null or empty list.
		if (list != null && list.size() != 0) {
			view.setNoDataVisible(false);
		} else {
			view.setNoDataVisible(true);
		}
		view.showDoctors(list);
		view.finishLoading();
	}

	@Override
	public void onError() {
		// On error the doctor list is left as it was; only the progress and failure state
		// change.
		view.setProgressVisible(false);
		view.setFailureVisible(true);
	}

}
