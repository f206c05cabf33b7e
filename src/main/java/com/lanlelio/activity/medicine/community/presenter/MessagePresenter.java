/*
 * Presenter for a paged message list: requestMessages shows progress and asks McMsMsgRequest for
 * the view's page and business type, passing the stored Activity. The reply comes back through
 * onSuccess or onError, and each of them hides progress and calls finishLoading.
 */
package com.lanlelio.activity.medicine.community.presenter;

import android.app.Activity;

import com.lanlelio.activity.medicine.community.model.McMsMsgApi;
import com.lanlelio.activity.medicine.community.model.McMsMsgRequest;
import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;
import com.lanlelio.activity.medicine.community.view.McMsgView;

import java.util.List;

public final class MessagePresenter
		implements McMsMsgRequest.McMsMsgCallback {

	private Activity activity;

	private McMsgView view;

	private McMsMsgApi model;

	public MessagePresenter(Activity activity, McMsgView view) {
		this.view = view;
		model = new McMsMsgRequest();
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<McMsMsgBean> list) {
		view.setProgressVisible(false);
		view.setFailureVisible(false);
		view.setNoDataVisible(false);
		// empty state for a missing list or an empty first page
		if (list == null
				|| (list.size() == 0 && view.getPage() == 1)) {
			view.setNoDataVisible(true);
		} else {
			view.setNoDataVisible(false);
		}
		view.showMessages(list);
		view.finishLoading();
	}

	@Override
	public void onError() {
		view.setProgressVisible(false);
		view.setFailureVisible(true);
		view.finishLoading();
	}

	public void requestMessages() {
		view.setProgressVisible(true);
		model.requestMcMsMsgs(activity, view.getPage(), view.getBusinessType(), this);
	}
}
