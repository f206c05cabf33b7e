/*
 * A two-button dialog with a separate callback for each button and with the back key blocked, so
 * it closes only through a button. Each button dismisses first and then calls its listener, so
 * both listeners must be set before the matching press. The setters write to views found in
 * onCreate and need the dialog to be created first.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;


public final class ContactsNewDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private Activity activity;
	
	private TextView titleView;
	private TextView contentView;
	private Button callButton;
	private Button cancelButton;
	
	// --- call ------------
	public interface OnCallClickListener{
		void onCall();
	}
	
	public interface OnCancelClickListener{
		void onCancel();
	}
	
	public OnCancelClickListener cancelListener;
	public OnCallClickListener callListener;
	
	public ContactsNewDialog(Activity activity) {
		super(activity, THEME);
		this.activity = activity;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contacts_dialog_new);
		
		titleView = (TextView)findViewById(R.id.dialog_title);
		contentView = (TextView)findViewById(R.id.conet);
		callButton = (Button)findViewById(R.id.call_btn);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsNewDialog.this.dismiss();
				cancelListener.onCancel();
			}
		});
		
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsNewDialog.this.dismiss();
				callListener.onCall();
			}
		});

	}

	
	// 拦截返回键，只能通过按钮关闭
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, and a short toast asks the user to press a button
        // instead, so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(activity, "请点击按钮选择！", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Any other key is reported as unhandled.
        return false;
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
