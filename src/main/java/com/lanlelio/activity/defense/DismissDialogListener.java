/*
 * Dialog cancel-button listener that dismisses the ContactsNewDialog it was constructed with when
 * onCancel fires.
 */
package com.lanlelio.activity.defense;

import com.lanlelio.widget.ContactsNewDialog;

final class DismissDialogListener implements ContactsNewDialog.OnCancelClickListener {

	final DefenseHome home;
	final ContactsNewDialog dialog;
	
	DismissDialogListener(DefenseHome home, ContactsNewDialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}
	
	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
