/*
 * Chronic disease management page with one image; tapping the image shows a toast reading hello.
 */
package com.lanlelio.activity.medicine.community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.presenter.ActivityNavigator;
import com.lanlelio.activity.medicine.community.presenter.Navigator;
import com.lanlelio.view.UIBackView;

public class MedicineCommunityMXBingManager extends BaseActivity implements View.OnClickListener,MsgListView{
	
	private UIBackView backView;
	Navigator presenter;
    private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_mxbing);

		backView = (UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);//返回键
        backView.setTitleText(getString(R.string.medic_manxing_manager));
        imageView = (ImageView) findViewById(R.id.manxing_ziping_img);
        imageView.setOnClickListener(this);
        presenter = new ActivityNavigator(this);
	}
	
	/**
	 * The MsgListView callbacks are empty, so view-state reports have no effect on this page.
	 */
	@Override
	public final void setProgressVisible(boolean visible) {
	}

	@Override
	public final void setNoDataVisible(boolean visible) {
	}

	@Override
	public final void setFailureVisible(boolean visible) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The image is the only view registered with this listener, so this is the only case
		// reached.
		case R.id.manxing_ziping_img:
			showToast("hello");
			break;

		default:
			break;
		}
	}

}
