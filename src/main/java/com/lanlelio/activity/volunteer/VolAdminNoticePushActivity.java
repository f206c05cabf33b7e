/*
 * Shows the volunteer push-notification settings fragment below a title bar, with the title bar's
 * right-hand content and extra button hidden.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UITitleBackView;

/**
 * 志愿者消息推送设置 
 * 
 */
public class VolAdminNoticePushActivity extends BaseActivity{
	private UITitleBackView titleBackView;
	private FragmentManager fragmentManager;
	private FrameLayout container;
	private VolAdminNoticePush pushFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_admin_notice_push);
		titleBackView = (UITitleBackView) findViewById(R.id.backview);

		container = (FrameLayout) findViewById(R.id.layout_container);
		
		titleBackView.setTitleText("个人中心");
		titleBackView.setAddActivty(this);
		titleBackView.setRightContentVisbile(false);
		titleBackView.setUndefineBtnVisiable(false);

		// The transaction either adds a new VolAdminNoticePush to layout_container or shows the
		// one already there. It is committed once at the end.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// pushFragment is taken from the fragments restored from saved state, so a fragment is added
		// only when none exists yet.
		pushFragment = (VolAdminNoticePush) fragmentManager.findFragmentById(R.id.layout_container);
		if (pushFragment == null) {
			pushFragment = new VolAdminNoticePush();
			transaction.add(R.id.layout_container, pushFragment);
		} else {
			transaction.show(pushFragment);
		}
		transaction.commit();
	}
}
