/*
 * A two-button text dialog, built on TextDialog, that sends each button to the first listener that
 * is set. If no listener is set, the button dismisses the dialog. A screen must set at most one
 * confirm listener and one cancel listener, because the others are then never called.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.view.View;

/**
 * A question with a cancel and a confirm button; build() leaves only the confirm button.
 */
public class ConfirmDialog extends TextDialog {

	public interface ConfirmListener {
		void onConfirm();
	}

	public interface OnConfirmListener {
		void onConfirm();
	}

	public interface CancelListener {
		void onCancel();
	}

	public interface OnPositiveListener {
		void onPositive();
	}

	public interface OnNegativeListener {
		void onNegative();
	}

	public ConfirmListener confirmListener;
	public OnConfirmListener onConfirmListener;
	public OnPositiveListener positiveListener;
	public CancelListener cancelListener;
	public OnNegativeListener negativeListener;

	public ConfirmDialog(Activity activity) {
		super(activity, true);
	}

	@Override
	void onConfirm() {
		if (confirmListener != null) {
			confirmListener.onConfirm();
		} else if (onConfirmListener != null) {
			onConfirmListener.onConfirm();
		} else if (positiveListener != null) {
			positiveListener.onPositive();
		} else {
			dismiss();
		}
	}

	@Override
	void onCancel() {
		if (cancelListener != null) {
			cancelListener.onCancel();
		} else if (negativeListener != null) {
			negativeListener.onNegative();
		} else {
			dismiss();
		}
	}

	public void build() {
		// The cancel button is hidden from view, but its listeners stay in place.
		cancelButton.setVisibility(View.GONE);
	}
}
