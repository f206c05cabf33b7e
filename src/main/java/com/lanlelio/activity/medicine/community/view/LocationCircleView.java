/*
 * Screen contract for circles tied to position: receives a general and a nearby circle list,
 * messages and a Baidu location fix, and supplies user name and keyword.
 */
package com.lanlelio.activity.medicine.community.view;

import com.baidu.location.BDLocation;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;

import java.util.List;

public interface LocationCircleView extends BaseView {

	void showCircles(List<CommCircleBean> circles);

	void showMessage(String message);

	void showNearbyCircles(List<CommCircleBean> circles);
	
	void onLocationReceived(BDLocation location);

	String getUserName();

	String getKeyword();

}
