/*
 * Shows the details of one emergency place passed in by the previous screen and lets the user call
 * its contact number. onCreate reads the place from the intent's "postion" extra and fills the
 * name, address, description, phone, contact and street views, loading the picture only when its
 * value is non-empty. Tapping the address returns to the previous screen, and tapping the call
 * button opens a confirmation dialog whose call action dials the place's number.
 */
package com.lanlelio.activity.defense;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.defense.RstPlaceMark;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;

/**
 * 防灾减险-》场所信息详情
 * 
 */
public class DenfenseLocationDetails extends BaseActivity implements
		View.OnClickListener {

	private UIBackView backView;// 返回键

	private TextView nameText;// 场所名称
	private TextView addressText;// 场所地址
	private TextView descriptionText;// 描述
	private TextView phoneText;// 电话
	private TextView streetText;// 所属街道
	private ImageView pictureView;// 图片
	private TextView contactText;// 联系人

	private ImageButton callButton;// 拨号

	/**
	 * Set once in onCreate from the intent; onClick later reads its contact number.
	 */
	private RstPlaceMark place;// 当前场所

	/**
	 * Copied from place when the call button is tapped; the dialog callback reads this field when
	 * the call is placed.
	 */
	private String phoneNumber;// 联系方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_location_details);
		backView = (UIBackView) findViewById(R.id.back);

		nameText = (TextView) findViewById(R.id.location_name_txt);
		addressText = (TextView) findViewById(R.id.location_addr_txt);
		descriptionText = (TextView) findViewById(R.id.loction_container_count);
		phoneText = (TextView) findViewById(R.id.location_phone_txt);
		contactText = (TextView) findViewById(R.id.location_contact);
		streetText = (TextView) findViewById(R.id.location_street);

		callButton = (ImageButton) findViewById(R.id.phone_imgbtn);
		pictureView = (ImageView) findViewById(R.id.iv_img);

		addressText.setOnClickListener(this);
		callButton.setOnClickListener(this);
		backView.setTitleText("详情");
		backView.setAddActivty(this);

		Intent intent = getIntent();
		if (intent != null) {
			// The extra key must match the one used by the screen that starts this activity.
			place = (RstPlaceMark) intent.getSerializableExtra("postion");
			nameText.setText(place.getName());
			addressText.setText("地址: " + place.getAddress());
			descriptionText.setText(place.getDescription());
			phoneText.setText("联系电话: " + place.getContactNumber());
			contactText.setText("联系人: " + place.getContactPerson());
			streetText.setText("所属街道: " + place.getStreet());
			// TextUtils.isEmpty covers both null and empty, and either skips loading, leaving
			// whatever image the layout defines.
			if (!TextUtils.isEmpty(place.getPicture())) {
				ImageLoader.loadImage(this, place.getPicture(), pictureView);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_addr_txt:
			// Tapping the address closes this screen, just as the back key does.
			onBackPressed();
			break;
		case R.id.phone_imgbtn:
			phoneNumber = place.getContactNumber();
			ContactsDialog dialog = new ContactsDialog(this);
			dialog.show();
			dialog.setContentText(phoneNumber);
			dialog.setTitleText("提示");
			dialog.setCancelText("取消");
			dialog.setCallText("呼叫");
			dialog.callListener = new ContactsDialog.OnCallListener() {

				@Override
				public final void onCall() {// 拨打号码
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only when the app holds the call-phone permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneNumber));
					startActivity(intent);

				}
			};
			break;
		default:
			break;
		}
	}

}
