/*
 * Shows a hotline screen whose phone number comes from the layout's number view. Tapping the call
 * icon opens a ContactsDialog with that number, and the dialog's call action starts a direct phone
 * call. The back image closes the screen.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.widget.ContactsDialog;

public class SnapshotDistrictCallActivity extends BaseActivity implements View.OnClickListener{
	//标题文本
	private TextView titleText;
	//回退按钮
	private ImageView backImage;

	//电话图标
	private ImageView callImage;
	//区长专线
	private TextView numberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_district_call);

		backImage = (ImageView) findViewById(R.id.back_image);
		callImage = (ImageView) findViewById(R.id.iv_call);
		titleText = (TextView) findViewById(R.id.title_txt);
		numberText = (TextView) findViewById(R.id.tv_number);
		titleText.setText("区长专线");

		backImage.setOnClickListener(this);
		callImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_image:
				finish();
				break;
			case R.id.iv_call:
				// The number is read from the view when the icon is tapped and captured as final
				// for the call callback.
				final String number = numberText.getText().toString();
				ContactsDialog contactsDialog = new ContactsDialog(SnapshotDistrictCallActivity.this);
				contactsDialog.show();
				contactsDialog.setContentText(number);
				contactsDialog.setCancelText("取消");
				contactsDialog.setCallText("呼叫");
				// Only the call action is wired here; cancelling falls back to the dialog's own
				// handling.
				contactsDialog.callListener = new ContactsDialog.OnCallListener() {
					@Override
					public void onCall() {
						//调用系统电话进行呼叫
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
						startActivity(intent);
					}
				};
				break;
		}
	}
}
