/*
 * Shows a static practice-detail screen: it only inflates its layout, hands the back bar this
 * activity and sets its title, reading no Intent data.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.view.UIBackView;

public class MedicineHospitalPracticeDatail extends BaseActivity{
    private UIBackView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_hos_practice_detail);
        backView=(UIBackView) findViewById(R.id.back);
        backView.setAddActivty(this);
        backView.setTitleText("依法执业情况");
	}
}
