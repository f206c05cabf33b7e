package com.lanlelio.adapter;

import android.os.Bundle;

import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity1;
import com.lanlelio.imp.CallbackStub;

/**
 * Picks the screen for volunteer messages whose type is not 1, 2 or 6. Like
 * AllowedActivityCallback, it writes into the adapter's shared intent and targetClass.
 */
final class ActivityCheckCallback extends CallbackStub {
	
	final MessageAdapter adapter;
	final int businessType;
	final int businessData;

	ActivityCheckCallback(MessageAdapter adapter, int businessType, int businessData) {
		this.adapter = adapter;
		this.businessType = businessType;
		this.businessData = businessData;
	}

	@Override
	public void onStateChanged(boolean state) {

		if (state) {
			switch (businessType) {
			case 3:
				adapter.targetClass = VolActivitiesDetailActivity.class;
				// Type 3 passes the id in a Bundle, but under the same "actId" key the other cases
				// use.
				Bundle data = new Bundle();
				data.putSerializable("actId", businessData);
				adapter.intent.putExtras(data);
				break;
			case 4:
				adapter.targetClass = VolActivitiesDetailActivity.class;
				adapter.intent.putExtra("actId", businessData);
				break;
			case 5:
				// Type 5 opens the leader view, marked with isLeader true and the status string
				// "5".
				adapter.targetClass = VolActivitiesDetailActivity1.class;
				adapter.intent.putExtra("actId", businessData);
				adapter.intent.putExtra("isLeader", true);
				adapter.intent.putExtra("status", "5");
				break;
			default:
				break;
			}
		} else {
			// A false state always falls back to the plain activity detail with the id, whatever
			// the type.
			adapter.targetClass = VolActivitiesDetailActivity.class;
			adapter.intent.putExtra("actId", businessData);

		}

	}

}
