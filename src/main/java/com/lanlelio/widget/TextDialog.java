package com.lanlelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdmst.activity.R;

/**
 * Body shared by the message, confirm and tips dialogs: a title, a text and a confirm button, with a
 * cancel button beside it when the dialog asks a question. As in ContactsDialog, the views exist
 * only after the first show().
 */
abstract class TextDialog extends Dialog {

	public TextView titleView;
	public TextView contentView;
	public LinearLayout contentLayout;
	TextView messageView;
	Button confirmButton;
	Button cancelButton;

	private final boolean withCancel;

	TextDialog(Context context, boolean withCancel) {
		super(context, R.style.dialog);
		this.withCancel = withCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
		messageView = (TextView) findViewById(R.id.dialog_message);
		contentView = (TextView) findViewById(R.id.conet);
		confirmButton = (Button) findViewById(R.id.call_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
	}

	/** Runs the caller's confirm listener; with none set the dialog just closes. */
	abstract void onConfirm();

	void onCancel() {
		dismiss();
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	// The same setters under the other names that callers use.

	public void setTitle(String title) {
		setTitleText(title);
	}

	public void setMessage(String message) {
		setContentText(message);
	}

	public void setMessageText(String message) {
		setContentText(message);
	}

	public void setButtonText(String text) {
		setConfirmText(text);
	}

	public void setPositiveText(String text) {
		setConfirmText(text);
	}

	public void setNegativeText(String text) {
		setCancelText(text);
	}
}
