/*
 * Shows a QR code for the volunteer in one activity. The Intent extras actId, loveId and realName
 * are joined with "#" into a single string, which QrCodeUtil renders as a bitmap for the image
 * view.
 */
package com.lanlelio.activity.volunteer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.util.QrCodeUtil;
import com.lanlelio.view.UIBackView;

public class VolMyScanCodeActivity extends BaseActivity {
	private UIBackView backView;
	private TextView titleTxt;
	private ImageView qrImage;
	private String activityId,realName,loveId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_myscancode);
		backView = (UIBackView) findViewById(R.id.back);
		titleTxt = (TextView) findViewById(R.id.title_txt);
		qrImage = (ImageView) findViewById(R.id.iv_scancode);
		backView.setAddActivty(this);
		titleTxt.setText("我的活动二维码");
		activityId = getIntent().getStringExtra("actId");
		realName = getIntent().getStringExtra("realName");
		loveId = getIntent().getStringExtra("loveId");
		QrCodeUtil qr = new QrCodeUtil();
		// The fields are ordered activity id, then loveId, then real name; a missing extra appears
		// as the text "null" in its slot.
		Bitmap bitmap = qr.createQrCode(activityId+"#"+loveId+"#"+realName);
		qrImage.setImageBitmap(bitmap);
	}

	
}
