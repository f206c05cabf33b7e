package com.lanlelio.activity.defense;

import android.os.Bundle;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

/**
 * 部门处置: opened from the inner menu of DefenseHome for logged-in staff. Nothing in the app
 * gives it data, so it shows its title and that there is nothing to handle yet.
 */
public class DefenseDepartment extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defense_department);
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("部门处置");
	}
}
