/*
 * Presents an activity-management menu whose list entry is always wired, while the publish and
 * approval entries are made visible only when the signed-in user's admin record grants them.
 * onCreate reads that record from MyApplication, and onClick starts the matching screen for
 * whichever of the three entries was tapped.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.view.UIBackView;

public class VolActivitiesManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private UIBackView backView;
	private TextView titleText;

	private View listButton;
	private RelativeLayout publishButton;
	private View publishView;

	private RelativeLayout allowButton;
	private View allowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_activities_manager);

		backView = (UIBackView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_txt);

		listButton = findViewById(R.id.list);

		publishButton = (RelativeLayout) findViewById(R.id.publish);
		publishView = findViewById(R.id.publish_view);

		allowButton = (RelativeLayout) findViewById(R.id.allow);
		allowView = findViewById(R.id.allow_view);

		backView.setAddActivty(this);
		titleText.setText("活动管理");

		backView.setRightBtnIsVisbile(View.VISIBLE);

		// With no personal record or no admin record, neither visibility change runs, so the
		// publish and allow entries keep the visibility the layout gives them.
		RstPersonal personal = MyApplication.getPersonal();
		if (personal != null) {
			if (personal.getAdm() != null) {
				if (personal.getAdm().isPublish()) {
					publishButton.setVisibility(View.VISIBLE);
					publishView.setVisibility(View.VISIBLE);
				}
			}

			if (personal.getAdm() != null) {
				if (personal.getAdm().isCognizance()) {
					allowButton.setVisibility(View.VISIBLE);
					allowView.setVisibility(View.VISIBLE);
				}
			}
		}

		listButton.setOnClickListener(this);
		// Listeners are attached even to entries left hidden; onClick tells the three apart by
		// view id.
		allowButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		// Ids other than list, publish and allow fall through without starting any screen.
		switch (v.getId()) {
		case R.id.list:
			startActivity(new Intent(this, VolActivitiesActivity.class));
			break;
		case R.id.publish:
			startActivity(new Intent(this, VolActivitiesPublishActivity.class));
			break;
		case R.id.allow:
			startActivity(new Intent(this, VolActivitiesAllowActivity.class));
			break;
		}
	}
}
