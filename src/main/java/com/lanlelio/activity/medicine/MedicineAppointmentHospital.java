/*
 * Shows one unit's picture, name, level, address and phone from the serialized "mHospital" extra.
 * The booking button opens MedicineHospitalSectionActivity for that unit. The "schedual" string
 * extra is passed on unchanged; when it is absent it travels on as null.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.medical.RstHospital;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIBackView;

/**
 * Booking entry of a unit that belongs to another (RstHospital.isUnitSon()): the unit's card, and
 * a button that goes on to its departments with the extras this screen was given.
 */
public class MedicineAppointmentHospital extends BaseActivity implements View.OnClickListener {

	private RstHospital hospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_appointment_hospital);
		// Required, because the title and the card below read it without a null check.
		hospital = (RstHospital) getIntent().getSerializableExtra("mHospital");
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText(hospital.getName());
		ImageLoader.loadImage(this, hospital.getImage(), (ImageView) findViewById(R.id.iv_hospital_img), R.drawable.default_doc);
		((TextView) findViewById(R.id.tv_hospital_name)).setText(hospital.getName());
		((TextView) findViewById(R.id.tv_hospital_level)).setText(hospital.getLevel());
		((TextView) findViewById(R.id.tv_hospital_address)).setText(hospital.getAddress());
		((TextView) findViewById(R.id.tv_hospital_call)).setText(hospital.getPhone());
		findViewById(R.id.tv_appointment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MedicineHospitalSectionActivity.class);
		intent.putExtra("mHospital", hospital);
		// Forwarded exactly as received, so the next screen gets the same value this one was
		// started with.
		intent.putExtra("schedual", getIntent().getStringExtra("schedual"));
		startActivity(intent);
	}
}
