/*
 * Screen contract for paged messages: supplies page number and business type, and receives a page
 * of messages and the end of loading.
 */
package com.lanlelio.activity.medicine.community.view;

import com.lanlelio.activity.medicine.community.bean.McMsMsgBean;

import java.util.List;

public interface McMsgView extends BaseView {

	int getPage();

	int getBusinessType();

	void showMessages(List<McMsMsgBean> messages);

	void finishLoading();

}
