/*
 * Shows the add-bound-account screen by setting its layout and adds no behaviour beyond
 * BaseActivity.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

/**
 * 添加绑定账号
 */
public class AddVolAccountRelating extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_vol_account_relating);
	}
}
