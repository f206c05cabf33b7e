/*
 * Menu screen under a back bar titled with a fixed label: the picture-share image opens
 * SnapshotShareActivity, and the other image has a listener whose case takes no action.
 */
package com.lanlelio.activity.snapshot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class SnapshotMenuActivity extends BaseActivity implements
		View.OnClickListener {

	private UIBackView backView;
	private ImageView picShareView;
	private ImageView msApplyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snapshot_menu);
		backView = (UIBackView) findViewById(R.id.back);
		picShareView = (ImageView) findViewById(R.id.iv_picshare);
		msApplyView = (ImageView) findViewById(R.id.iv_msapply);

		backView.setAddActivty(this);
		backView.setTitleText("随拍");

		picShareView.setOnClickListener(this);
		msApplyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the picture-share case starts an activity, without waiting for a result.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_picshare:
			intent = new Intent(this, SnapshotShareActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_msapply:
			break;
		default:
			break;
		}
	}
}
