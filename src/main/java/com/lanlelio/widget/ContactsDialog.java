/*
 * A two-button dialog built from a fixed layout, holding a title, a message, a call button and a
 * cancel button. Cancel only dismisses, while call dismisses and then invokes callListener. The
 * text setters write straight into views found in onCreate, so they work only once the dialog has
 * been created, for example after show().
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hdmst.activity.R;


public final class ContactsDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private Activity activity;
	
	private TextView titleView;
	private TextView contentView;
	private Button callButton;
	private Button cancelButton;
	
	// --- call ------------
	public interface OnCallListener{
		void onCall();
	}
	
	/**
	 * Must be assigned before the call button is pressed, because the handler invokes it without a
	 * check.
	 */
	public OnCallListener callListener;
	// --- call ------------
	
	
	public ContactsDialog(Activity activity) {
		super(activity, THEME);
		this.activity = activity;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contacts_dialog);
		
		titleView = (TextView)findViewById(R.id.dialog_title);
		contentView = (TextView)findViewById(R.id.conet);
		callButton = (Button)findViewById(R.id.call_btn);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsDialog.this.dismiss();
			}
		});
		
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is already gone when the callback runs.
				ContactsDialog.this.dismiss();
				callListener.onCall();
			}
		});
	}

	
	//---------- Setter ---------------------------
	
	public void setTitleText(String title){
		titleView.setText(title);
	}
	
	public void setContentText(String conetent){
		contentView.setText(conetent);
	}
	
	public void setCancelText(String cancel){
		cancelButton.setText(cancel);
	}
	
	public void setCallText(String call){
		callButton.setText(call);
	}
	
}
