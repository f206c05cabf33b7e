/*
 * Navigator that opens the given Activity class from the parent Activity with an explicit Intent
 * carrying no extras or flags.
 */
package com.lanlelio.activity.medicine.community.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lanlelio.activity.medicine.community.view.MsgListView;

public final class ActivityNavigator implements Navigator {

	MsgListView view;
	
	public ActivityNavigator(MsgListView view) {
		this.view = view;
	}
	
	@Override
	public void navigateTo(Activity parent, Class<?> clazz) {
		Intent intent = new Intent(parent, clazz);
		parent.startActivity(intent);
	}

}
