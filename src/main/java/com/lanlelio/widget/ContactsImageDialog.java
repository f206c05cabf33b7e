/*
 * Shows an image, a line of text and a single button from a fixed layout, and the button only
 * dismisses. The view fields are public and are filled in onCreate, so callers can set their
 * content once the dialog has been created.
 */
package com.lanlelio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;


public final class ContactsImageDialog extends Dialog {
	
	private static int THEME = R.style.dialog;
	
	private Activity activity;
	
	/**
	 * Null until onCreate runs.
	 */
	public ImageView imageView;
	public TextView contentView;
	public Button callButton;
	
	// --- call ------------
	public interface ContactsImageListener{
		
	}
	
	public ContactsImageListener callListener;

	public ContactsImageDialog(Activity activity) {
		super(activity, THEME);
		this.activity = activity;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contacts_img_dialog);
		
		imageView = (ImageView)findViewById(R.id.iv_container);
		contentView = (TextView)findViewById(R.id.conet);
		callButton = (Button)findViewById(R.id.call_btn);
		
		callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsImageDialog.this.dismiss();
			}
		});
	}
	
}
