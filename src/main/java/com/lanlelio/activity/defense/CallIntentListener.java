/*
 * Dialog call-button listener that starts the stored intent from the given DefenseHome when onCall
 * fires.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;

import com.lanlelio.widget.ContactsNewDialog;

final class CallIntentListener implements ContactsNewDialog.OnCallClickListener {

	final DefenseHome home;
	final Intent intent;
	
	CallIntentListener(DefenseHome home, Intent intent) {
		this.home = home;
		this.intent = intent;
	}
	
	@Override
	public final void onCall() {
		home.startActivity(intent);
	}
}
