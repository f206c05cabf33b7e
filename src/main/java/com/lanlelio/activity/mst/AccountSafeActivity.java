/*
 * Account security screen: shows the signed-in phone number with its middle digits masked and
 * routes taps to the password-change and phone-binding screens.
 */
package com.lanlelio.activity.mst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIBackView;

/**
 * 账号安全
 */

public class AccountSafeActivity extends BaseActivity {

	private UIBackView backView;
	private TextView phoneTextView;
	private String currentPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_safe);

		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("账号安全");

		phoneTextView = (TextView) findViewById(R.id.tv_curr_phone);
		RstMstUserInfo userInfo = MyApplication.getUserInfo();
		if (userInfo != null) {
			currentPhone = userInfo.getLoginPhone();
			String phone = currentPhone;
			// Masks four digits: 12345678901 becomes 123****8901, keeping the first three
			// characters and everything from index 7 onward. Numbers of seven or fewer characters
			// are not shown at all, and the text view keeps its layout default.
			if (!TextUtils.isEmpty(phone)) {
				int length = phone.length();
				if (length > 7)
					phone = phone.substring(0, 3) + "****"
							+ phone.substring(7, length);
				else
					phone = null;
			}
			if (!TextUtils.isEmpty(phone))
				phoneTextView.setText(phone);
		}
	}

	/**
	 * Handler for the layout's clicks; back_image goes through onBackPressed.
	 */
	public void onClickHandler(View v) {
		switch (v.getId()) {
		case R.id.ll_login_password:
			openActivity(UpdatePasswrodActivity.class);
			break;
		case R.id.ll_binding_phone:
			openActivity(BindingPhoneActivity.class);
			break;
		case R.id.back_image:
			onBackPressed();
			break;
		}
	}
}
