package com.lanlelio.activity.medicine.community.presenter;

import com.lanlelio.activity.medicine.community.model.FamilyDoctorApi;
import com.lanlelio.activity.medicine.community.model.FamilyDoctorRequest;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;
import com.lanlelio.activity.medicine.community.view.FamilyDoctorView;

import java.util.List;

/**
 * Loads the family doctors for the view's user id and shows them.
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
		String userId = view.getHealthId();
		doctorModel.requestFamilyDoctors(userId, this);
	}

	@Override
	public void onSuccess(List<FamilyDoctorBean> list) {
		view.setProgressVisible(false);
		// Refresh stays disabled when doctors arrive and is enabled only for a null or empty list.
		if (list != null && list.size() != 0) {
			view.setRefreshEnabled(false);
		} else {
			view.setRefreshEnabled(true);
		}
		view.showDoctors(list);
		view.refreshDoctors();
	}

	@Override
	public void onError() {
		// On error the doctor list is left as it was; only the progress and load-more state
		// change.
		view.setProgressVisible(false);
		view.setLoadMoreVisible(true);
	}

}
