/*
 * A one-button text dialog that takes any Context. It adds a message line that setMessageText
 * makes visible, and a way to relabel its button.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.view.View;

/**
 * A title, a message above a further content text, and one button.
 */
public class MessageDialog3 extends TextDialog {

	public interface DialogClickListener {
		void onConfirm();
	}

	public DialogClickListener clickListener;

	public MessageDialog3(Context context) {
		super(context, false);
	}

	@Override
	void onConfirm() {
		// When the listener is set, the dialog is not dismissed here.
		if (clickListener != null) {
			clickListener.onConfirm();
		} else {
			dismiss();
		}
	}

	public void setMessageText(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	public void setButtonText(String text) {
		setConfirmText(text);
	}
}
