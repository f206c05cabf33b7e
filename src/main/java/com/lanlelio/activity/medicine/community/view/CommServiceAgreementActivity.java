package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommCircleBean;
import com.lanlelio.view.UIBackView;

/**
 * The service agreement shown before the user subscribes to a community health centre (extra
 * "commCircle") or chooses a family doctor team of one (extra "healthId"). Agreeing goes on to the
 * focus categories of the subscription, or to the centre's teams.
 */
public class CommServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

	private CommCircleBean commCircle;
	private String healthId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_service_agreement);
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("社康服务协议");
		commCircle = (CommCircleBean) getIntent().getSerializableExtra("commCircle");
		healthId = getIntent().getStringExtra("healthId");
		findViewById(R.id.tv_agree).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (commCircle != null) {
			startActivity(new Intent(this, CategoryActivity.class)
					.putExtra("data", "A#" + commCircle.getId() + "#" + commCircle.getCommname()));
		} else {
			startActivity(new Intent(this, FamilyDoctorTeamListActivity.class).putExtra("healthId", healthId));
		}
		finish();
	}
}
