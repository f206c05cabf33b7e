package com.lanlelio.adapter;

import com.lanlelio.activity.volunteer.VolActivitiesAllowDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.imp.CallbackStub;

/**
 * Picks the screen for volunteer messages of types 1, 2 and 6 once the login check reports its
 * state. It writes into the adapter's shared intent and targetClass, which openMessage launches.
 */
final class AllowedActivityCallback extends CallbackStub {
	
	final MessageAdapter adapter;
	final int businessType;
	final int businessData;

	AllowedActivityCallback(MessageAdapter adapter, int businessType, int businessData) {
		this.adapter = adapter;
		this.businessType = businessType;
		this.businessData = businessData;
	}
	
	@Override
	public void onStateChanged(boolean state) {

		// Types 1 and 2 open the approval detail with "who" set to "publish" or "cancle". Type 6
		// and any false state open the plain activity detail. In a true state, other types choose
		// nothing.
		if (state) {
			switch (businessType) {
			case 1: // 活动发布成功
				adapter.targetClass = VolActivitiesAllowDetailActivity.class;
				adapter.intent.putExtra("who", "publish");
				
				adapter.intent.putExtra("actId", businessData);
				break;
			case 2: // 活动取消

				adapter.targetClass = VolActivitiesAllowDetailActivity.class;
				adapter.intent.putExtra("who", "cancle");
				
				adapter.intent.putExtra("actId", businessData);
				break;
			case 6:

				adapter.targetClass = VolActivitiesDetailActivity.class;
				adapter.intent.putExtra("actId", businessData);
				break;
			default:
				break;
			}
		} else {
			adapter.targetClass = VolActivitiesDetailActivity.class;
			adapter.intent.putExtra("actId", businessData);

		}

	}

}
