/*
 * Hosts ProfileFragment in a container under a title bar built through data binding. A fragment
 * already in the container is reused rather than added again. The user info is refreshed on each
 * resume, and view clicks are passed on to the fragment.
 */
package com.lanlelio.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;

public class ProfileActivity extends BaseActivity {

	private FragmentManager fragmentManager;
	private ProfileFragment profileFragment;

	ProfileActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this,
				R.layout.profile_activity);

		binding.backView.setTitleText("个人中心");
		binding.backView.setAddActivty(this);
		binding.backView.setRightContentVisbile(false);
		binding.backView.setUndefineBtnVisiable(false);

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// After the activity is recreated, the fragment manager may still hold the earlier
		// fragment, so looking it up first avoids stacking a second copy in the container.
		profileFragment = (ProfileFragment) fragmentManager.findFragmentById(R.id.layout_container);
		if (profileFragment == null) {
			profileFragment = new ProfileFragment();
			transaction.add(R.id.layout_container, profileFragment);
		} else {
			transaction.show(profileFragment);
		}
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only refreshes when someone is logged in and the fragment exists.
		if (MyApplication.getUserInfo() != null && profileFragment != null) {
			profileFragment.refreshUserInfo();
		}
	}

	/**
	 * Passes any click to the fragment, which picks the action by view id.
	 */
	public void onClickHandler(View view) {
		if (profileFragment != null)
			profileFragment.onClickHandler(view);
	}

}
