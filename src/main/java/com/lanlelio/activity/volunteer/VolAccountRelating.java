/*
 * Shows the bound-accounts screen by setting its layout and adds no behaviour beyond BaseActivity.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;

/**
 * 用户绑定的账号
 */
public class VolAccountRelating extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vol_account_relating);
	}
}
