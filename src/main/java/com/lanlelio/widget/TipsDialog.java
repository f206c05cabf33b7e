/*
 * Fixed hint dialog with only a confirm button, whose title, text and button label are set after
 * the shared body is built in onCreate.
 */
package com.lanlelio.widget;

import android.content.Context;
import android.os.Bundle;

import com.hdmst.activity.R;

/**
 * Hint on the hospital search results, closed by its button.
 */
public class TipsDialog extends TextDialog {

	public interface OnCloseListener {
		void onClose();
	}

	public OnCloseListener listener;

	public TipsDialog(Context context) {
		super(context, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("提示");
		contentView.setText(R.string.medic_query_tips);
		confirmButton.setText("关闭");
	}

	@Override
	void onConfirm() {
		// When a listener is set, the dialog is not dismissed here, so closing is left to the
		// listener.
		if (listener != null) {
			listener.onClose();
		} else {
			dismiss();
		}
	}
}
