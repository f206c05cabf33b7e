/*
 * A one-button text dialog with two listener fields. Its button calls the first one set, and
 * otherwise dismisses the dialog.
 */
package com.lanlelio.widget;

import android.app.Activity;

/**
 * A message with one button, without a title.
 */
public class MessageDialog2 extends TextDialog {

	public interface MessageListener {
		void onConfirm();
	}

	public MessageListener listener;
	public MessageListener messageListener;

	public MessageDialog2(Activity activity) {
		super(activity, false);
	}

	@Override
	void onConfirm() {
		// When both are set, listener is called and messageListener is ignored.
		MessageListener l = listener != null ? listener : messageListener;
		if (l != null) {
			l.onConfirm();
		} else {
			dismiss();
		}
	}
}
