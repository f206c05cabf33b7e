/*
 * A two-button text dialog whose confirm action goes to one of three fields of the same listener
 * type. If none of them is set, confirm dismisses the dialog.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.view.View;

/**
 * A title, a message and a question, with a cancel and a confirm button.
 */
public class ConfirmDialog2 extends TextDialog {

	public interface OnConfirmListener {
		void onConfirm();
	}

	public OnConfirmListener confirmListener;
	public OnConfirmListener onConfirmListener;
	public OnConfirmListener listener;

	public ConfirmDialog2(Activity activity) {
		super(activity, true);
	}

	@Override
	void onConfirm() {
		// Precedence is confirmListener, then onConfirmListener, then listener. Only the first one
		// that is not null is called.
		OnConfirmListener l = confirmListener != null ? confirmListener
				: onConfirmListener != null ? onConfirmListener : listener;
		if (l != null) {
			l.onConfirm();
		} else {
			dismiss();
		}
	}

	public void setQuestion(String question) {
		// The message view is made visible here, so a question appears only once this is called.
		messageView.setText(question);
		messageView.setVisibility(View.VISIBLE);
	}
}
