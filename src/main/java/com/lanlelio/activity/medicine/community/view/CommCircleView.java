package com.lanlelio.activity.medicine.community.view;

import com.lanlelio.activity.medicine.community.bean.CommCircleBean;

import java.util.List;

public interface CommCircleView extends BaseView {

	String getUserId();

	String getToken();

	String getCity();

	void loadCircles();

	void showCircles(List<CommCircleBean> circles);

	void showMessage(String message);

}
