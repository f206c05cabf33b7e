/*
 * Shows one staff member's details from the intent. The isDoctor extra decides whether the
 * "doctor" extra is read as a doctor or a nurse record. One layout serves both kinds, so each
 * branch writes its own headings into the shared label views and its values into the paired value
 * views.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.medical.RstjzDoctor;
import com.lanlelio.imp.model.medical.RstjzNurse;
import com.lanlelio.view.UIBackView;

/**
 * 医护人员详情
 */
public class MedicineInfoQueryDoctorDetail extends BaseActivity {

	private UIBackView backView;
	private RstjzDoctor doctor;
	private TextView name_text, gender_text, subject_text, title_text,
			name_orgnization_text, org_text, name_lisencelge_text,
			lisencelge_text, name_level_text, level_text, name_class_text,
			class_text, des_lisc, skillPost_text;
	/**
	 * Defaults to false when the extra is missing, in which case the record is cast to a nurse.
	 */
	private boolean isDoctor;
	private RstjzNurse nurse;
	private RelativeLayout rl_nurse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_infoquery_doctor_detail);
		backView = (UIBackView) findViewById(R.id.back);
		name_text = (TextView) findViewById(R.id.des_docname);
		gender_text = (TextView) findViewById(R.id.des_gender);
		subject_text = (TextView) findViewById(R.id.des_subject);
		title_text = (TextView) findViewById(R.id.name_subject);
		name_orgnization_text = (TextView) findViewById(R.id.name_org);
		org_text = (TextView) findViewById(R.id.des_org);
		name_lisencelge_text = (TextView) findViewById(R.id.tv1);
		name_level_text = (TextView) findViewById(R.id.tv2);
		name_class_text = (TextView) findViewById(R.id.tv3);
		des_lisc = (TextView) findViewById(R.id.tv4);
		lisencelge_text = (TextView) findViewById(R.id.des1);
		level_text = (TextView) findViewById(R.id.des2);
		class_text = (TextView) findViewById(R.id.des3);
		skillPost_text = (TextView) findViewById(R.id.des4);
		rl_nurse = (RelativeLayout) findViewById(R.id.rl_nurse);
		backView.setAddActivty(this);
		backView.setTitleText("医护人员");
		isDoctor = getIntent().getBooleanExtra("isDoctor", false);
		// The rl_nurse block is visible only for doctor records.
		if (isDoctor) {
			rl_nurse.setVisibility(View.VISIBLE);
			doctor = (RstjzDoctor) getIntent().getSerializableExtra("doctor");
		} else {
			rl_nurse.setVisibility(View.GONE);
			nurse = (RstjzNurse) getIntent().getSerializableExtra("doctor");
		}
		if (!isDoctor) {
			// For a nurse, the subject slot shows the unit name under a new heading, and the
			// organisation slot shows the current status.
			name_text.setText(nurse.getNurse_name());
			gender_text.setText(nurse.getNurse_sex());
			title_text.setText("执业点名称");
			subject_text.setText(nurse.getNurse_unitname());
			name_orgnization_text.setText("当前状态");
			org_text.setText(nurse.getNurse_status());
			name_lisencelge_text.setText("技术职称");
			lisencelge_text.setText(nurse.getNurse_techpost());
			name_level_text.setText("工作科室");
			level_text.setText(nurse.getNurse_workoffice());
			name_class_text.setText("工作类别");
			class_text.setText(nurse.getNurse_workclass());
		} else {
			// Doctors keep the layout's own subject heading and are the only kind that fills the
			// fourth label/value pair (des_lisc and skillPost_text), here with the tech post.
			name_text.setText(doctor.getDoctor_name());
			gender_text.setText(doctor.getDoctor_sex());
			subject_text.setText(doctor.getDoctor_specialty());
			name_orgnization_text.setText("执业机构");
			org_text.setText(doctor.getDoctor_unitname());
			name_lisencelge_text.setText("执业范围");
			lisencelge_text.setText(doctor.getParctice_scope());
			name_level_text.setText("执业级别");
			level_text.setText(doctor.getParctice_level());
			name_class_text.setText("执业类别");
			class_text.setText(doctor.getParctice_class());
			des_lisc.setText("职称");
			skillPost_text.setText(doctor.getDoctor_techpost());
		}
	}
}
