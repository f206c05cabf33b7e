/*
 * Screen contract for circle search: supplies keyword, page and user name as strings, and receives
 * circles, messages and the end of loading.
 */
package com.lanlelio.activity.medicine.community.view;

import com.lanlelio.activity.medicine.community.bean.CommCircleBean;

import java.util.List;

public interface CommCircleView extends BaseView {

	String getKeyword();

	String getPage();

	String getUserName();

	void finishLoading();

	void showCircles(List<CommCircleBean> circles);

	void showMessage(String message);

}
