package com.lanlelio.imp.model.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolActivitiesAllowDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity;
import com.lanlelio.activity.volunteer.VolActivitiesDetailActivity1;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * Carries the notification title, message, activity id and type until the callback reports the
 * state.
 */
public final class PushNotifier$1 extends CallbackStub {
	final PushNotifier val$notifier;
	final String val$title;
	final XGPushTextMessage val$message;
	final int val$actId;
	final int val$type;

	public PushNotifier$1(final PushNotifier this$0, final int val$type, final String val$title, final XGPushTextMessage val$message, final int val$actId) {
		super();
		this.val$notifier = this$0;
		this.val$type = val$type;
		this.val$title = val$title;
		this.val$message = val$message;
		this.val$actId = val$actId;
	}

	@Override
	public final void onStateChanged(final boolean b) {
		final Context applicationContext = MyApplication.getInstance().getApplicationContext();
		final Intent intent = new Intent();
		UserManager.getInstance();
		final boolean validBaCode = UserManager.isValidBaCode(MyApplication.getLastUserName());
		// When the state is false, the detail screen always opens, and no actId is passed to it.
		if (!b) {
			intent.setClass(applicationContext, VolActivitiesDetailActivity.class);
			intent.setFlags(268435456);
			PushNotifier.showNotification(applicationContext, this.val$title, this.val$message.getContent(), intent);
		} else {
			Class<?> clazz = null;
			// An unknown type leaves clazz null, so no notification is posted.
			switch (this.val$type) {
			case 1: {
				// Types 1 and 2 open the approval detail only when the last username passes
				// isValidBaCode; other users land on NewVolHome. The extra "who" is what tells the
				// two types apart.
				if (validBaCode) {
					intent.putExtra("who", "publish");
					intent.putExtra("actId", this.val$actId);
					clazz = VolActivitiesAllowDetailActivity.class;
					break;
				}
				clazz = NewVolHome.class;
				break;
			}
			case 2: {
				if (validBaCode) {
					intent.putExtra("who", "cancle");
					intent.putExtra("actId", this.val$actId);
					clazz = VolActivitiesAllowDetailActivity.class;
					break;
				}
				clazz = NewVolHome.class;
				break;
			}
			case 3: {
				clazz = VolActivitiesDetailActivity.class;
				final Bundle bundle = new Bundle();
				// This puts actId inside a Bundle as a Serializable Integer, while types 4 and 5
				// use a plain int extra.
				bundle.putSerializable("actId", this.val$actId);
				intent.putExtras(bundle);
				break;
			}
			case 4: {
				clazz = VolActivitiesDetailActivity.class;
				intent.putExtra("actId", this.val$actId);
				break;
			}
			case 5: {
				clazz = VolActivitiesDetailActivity1.class;
				intent.putExtra("actId", this.val$actId);
				// Type 5 alone also marks the user as leader and passes status "5" as a string.
				intent.putExtra("isLeader", true);
				intent.putExtra("status", "5");
				break;
			}
			default:
				break;
			}
			if (clazz != null) {
				intent.setClass(applicationContext, clazz);
				intent.setFlags(268435456);
				PushNotifier.showNotification(applicationContext, this.val$title, this.val$message.getContent(), intent);
			}
		}
	}
}
