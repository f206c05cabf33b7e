/*
 * A one-button text dialog. Its button calls confirmListener when one is set, and otherwise
 * dismisses the dialog.
 */
package com.lanlelio.widget;

import android.app.Activity;

/**
 * A message with one button.
 */
public class MessageDialog extends TextDialog {

	public interface ConfirmListener {
		void onConfirm();
	}

	/**
	 * Because this extends ConfirmListener, either interface can be assigned to confirmListener.
	 */
	public interface OnConfirmListener extends ConfirmListener {
	}

	public ConfirmListener confirmListener;

	public MessageDialog(Activity activity) {
		super(activity, false);
	}

	@Override
	void onConfirm() {
		if (confirmListener != null) {
			confirmListener.onConfirm();
		} else {
			dismiss();
		}
	}

	public void setContent(String content) {
		setContentText(content);
	}
}
