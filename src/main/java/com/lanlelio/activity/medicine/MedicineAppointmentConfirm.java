/*
 * Shows a booking summary built from three serialized extras and the signed-in user, then books
 * the slot when the button is tapped. onCreate fills the summary views. onClick reads the user
 * again and passes the doctor, schedule and slot objects to saveOrder, along with the user's
 * token, name, ID card number and phone. A reply without an order number counts as a failed
 * booking.
 */
package com.lanlelio.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.imp.model.medical.RstMSchedule;
import com.lanlelio.imp.model.medical.RstSchDetl;
import com.lanlelio.imp.model.medical.RstYuyueOrder;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.view.UIBackView;

/**
 * Confirms a booking: the doctor, day, time slot and fee picked on MedicineSectionDoctorDetail and
 * the signed-in patient; the button books the slot and shows the order number.
 */
public class MedicineAppointmentConfirm extends BaseActivity implements View.OnClickListener {

	private RstDoctor doctor;
	private RstMSchedule schedule;
	private RstSchDetl slot;
	private TextView confirmButton;
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_appointment_confirm);
		// All three extras and a signed-in user are required. Each is dereferenced below without a
		// null check, so a missing one throws a NullPointerException during onCreate.
		doctor = (RstDoctor) getIntent().getSerializableExtra("mDoctor");
		schedule = (RstMSchedule) getIntent().getSerializableExtra("mSchedule");
		slot = (RstSchDetl) getIntent().getSerializableExtra("mSchDetl");
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("确认预约");
		RstMstUserInfo user = MyApplication.getUserInfo();
		((TextView) findViewById(R.id.tv_hosname)).setText(doctor.getUnitName());
		((TextView) findViewById(R.id.tv_section)).setText(doctor.getDepName());
		((TextView) findViewById(R.id.tv_doctor)).setText(doctor.getName());
		((TextView) findViewById(R.id.tv_date)).setText(schedule.getTO_DATE() + " " + schedule.getTIME_TYPE_DESC());
		((TextView) findViewById(R.id.tv_time)).setText(slot.getBEGIN_TIME() + "-" + slot.getEND_TIME());
		((TextView) findViewById(R.id.tv_cost)).setText("挂号费：" + schedule.getGUAHAO_AMT() + "元");
		((TextView) findViewById(R.id.tv_patient)).setText(user.getRealName() + "  " + user.getIdcardNum());
		resultText = (TextView) findViewById(R.id.tv_result);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read again at tap time rather than kept from onCreate, so the request carries whatever
		// user the application holds now.
		RstMstUserInfo user = MyApplication.getUserInfo();
		MedicalApi.getInstance().saveOrder(doctor, schedule, slot, user.getToken(), user.getRealName(),
				user.getIdcardNum(), user.getLoginPhone(), new HttpCallback<RstYuyueOrder>() {
					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onSuccess(RstYuyueOrder order) {
						// A success callback with no order number is still a failed booking: a
						// toast asks the user to retry, and the button stays enabled.
						if (order.getOrder_no() == null) {
							showToast("对不起，预约失败，请重试！");
							return;
						}
						// Disabled only after a real order number arrives, so the same slot can't
						// be booked twice from this screen.
						confirmButton.setEnabled(false);
						resultText.setText("预约成功，订单号：" + order.getOrder_no());
					}

					@Override
					public void onFailure(int code, String msg, Throwable e) {
						// The server's message is shown as is, and the button stays enabled for
						// another try.
						showToast(msg);
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
					}
				});
	}
}
