/*
 * Shows the user's home page and routes its taps: back returns, the avatar opens the profile
 * screen, and the user_gh row opens the register list. onClick dispatches clicks by view id, and
 * ids without a case there reach the default branch.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

public class MedicineUserHome extends BaseActivity implements View.OnClickListener {
	private ImageView avatarView;
	private TextView usernameView, logoutView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_userhome);

		findViewById(R.id.back_image).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.iv_userimg);
		usernameView = (TextView) findViewById(R.id.tv_username);
		logoutView = (TextView) findViewById(R.id.tv_logout);
		logoutView.setOnClickListener(this);

		avatarView.setOnClickListener(this);

		findViewById(R.id.user_gh).setOnClickListener(this);
		findViewById(R.id.user_da).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.iv_userimg:
			openActivity(MedicineUserHomeInfo.class);
			break;
		case R.id.user_gh:
			openActivity(MedicineMyRegister.class);
			break;
		default:
			break;
		}
	}
}
