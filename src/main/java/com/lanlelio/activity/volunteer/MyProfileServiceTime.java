/*
 * Shows three service-time figures for the current user. onCreate sets up the title bar and then
 * asks VolActivityService for the personal data. On success, it reads the user's service time for
 * keys A, B and C and writes each one, passed through nonNullString, into its own text view.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.UIBackView;

/**
 * 服务时间
 */
public class MyProfileServiceTime extends BaseActivity {
	private UIBackView backView;
	TextView serviceTime1Text;
	TextView serviceTime2Text;
	TextView serviceTime3Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_time_layout);
		backView = (UIBackView) findViewById(R.id.back);
		serviceTime1Text = (TextView) findViewById(R.id.sevtime1_txt);
		serviceTime2Text = (TextView) findViewById(R.id.sevtime2_txt);
		serviceTime3Text = (TextView) findViewById(R.id.sevtime3_txt);

		backView.setAddActivty(this);
		backView.setTitleText("服务时间");

		VolActivityService.getInstance().loadPersonalData(new HttpCallback() {
			@Override
			public final void onSuccess(Object data) {
				RstPersonal rstPersonal = (RstPersonal) data;
				// Keys map to views in order: A to the first text view, B to the second, C to the
				// third.
				serviceTime1Text.setText(nonNullString(rstPersonal.getUser().getSrvTime("A")));
				serviceTime2Text.setText(nonNullString(rstPersonal.getUser().getSrvTime("B")));
				serviceTime3Text.setText(nonNullString(rstPersonal.getUser().getSrvTime("C")));
			}
		});
	}
	
}
