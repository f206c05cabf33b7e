/*
 * Lists the doctors of one unit and department, and opens a doctor's detail screen from a row tap
 * or from a row's appointment view. onCreate reads the title, unitType, unitId, depId, isHos and
 * who extras and binds an empty adapter. It then asks one of two APIs for the list, chosen by
 * whether who is "commcircle". Each successful response replaces the doctors field and notifies
 * the inner adapter, which reads that field on every call. The who extra also changes how rows are
 * bound.
 */
package com.lanlelio.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.imp.model.medical.MedicalApi;
import com.lanlelio.imp.model.medical.RstDoctor;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.view.UIPullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicineSectionDoctorList extends BaseActivity implements
		View.OnClickListener {

	private TextView titleTxt;
	private ImageView backImage, rightImage;
	private TextView tipsText;

	private UIPullToRefreshListView doctorListView;

	/**
	 * Starts empty, so the adapter reports zero rows until a response arrives. A success replaces
	 * the whole reference rather than adding to it.
	 */
	List<RstDoctor> doctors = new ArrayList<RstDoctor>();

	private String unitId, depId;
	private boolean isHospital;
	DoctorAdapter adapter;
	/**
	 * Overwritten in onCreate from the unitType extra, and getView compares it with "1" to decide
	 * whether to hide the appointment view.
	 */
	String unitType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_section_doctorlist);

		titleTxt = (TextView) findViewById(R.id.title_txt);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(this);

		// The right-hand button is made visible here, and onClick sends it to Home.
		rightImage = (ImageView) findViewById(R.id.vol_right_image_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.medicine_appointment_home_selector));
		rightImage.setOnClickListener(this);

		unitType = getIntent().getStringExtra("unitType");

		tipsText = (TextView) findViewById(R.id.tv_tips);

		doctorListView = (UIPullToRefreshListView) findViewById(R.id.lv_doctors);
		doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Intent i = new Intent(MedicineSectionDoctorList.this,
						MedicineSectionDoctorDetail.class);
				// list positions are offset by one by the pull-to-refresh header
				i.putExtra("doctors", (Serializable) doctors.get(arg2 - 1));
				// Passes a who extra on to the detail screen only when this list was itself opened
				// with who set to "commcircle".
				if ("commcircle".equals(getIntent().getStringExtra("who"))) {
					i.putExtra("who", "commcirlce");
				}
				startActivity(i);
			}
		});

		titleTxt.setText(getIntent().getStringExtra("title"));
		unitId = getIntent().getStringExtra("unitId");
		depId = getIntent().getStringExtra("depId");
		isHospital = getIntent().getBooleanExtra("isHos", false);
		// The adapter is bound before any request is sent, so notifyDataSetChanged in either
		// success callback has a list to refresh.
		adapter = new DoctorAdapter();
		doctorListView.setAdapter(adapter);
		// Two endpoints supply the same list shape: the community one when who is "commcircle" and
		// the medical one otherwise. Both show the loading view on start and dismiss it on finish
		// or failure.
		if ("commcircle".equals(getIntent().getStringExtra("who"))) {
			CommunityApi.getInstance().findDocs(unitId, depId, new HttpCallback() {
				@Override
				public void onSuccess(Object t) {
					MstJsonResp resp = (MstJsonResp) t;
					if (resp != null) {
						// The response data is cast to a list of RstDoctor, and a null response
						// leaves the previous list in place.
						doctors = (List<RstDoctor>) resp.getData();
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onStart() {
					loadingView.show();
					super.onStart();
				}

				@Override
				public void onFinish() {
					loadingView.dismiss();
					super.onFinish();
				}

				@Override
				public void onFailure(int errorNo, String strMsg, Throwable t) {
					loadingView.dismiss();
				}
			});
		} else {
			MedicalApi.getInstance().doctorList(unitId, depId, new HttpCallback() {
				@Override
				public void onSuccess(Object t) {
					MstJsonResp resp = (MstJsonResp) t;
					if (resp != null) {
						doctors = (List<RstDoctor>) resp.getData();
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onStart() {
					loadingView.show();
				}

				@Override
				public void onFinish() {
					loadingView.dismiss();
				}

				@Override
				public void onFailure(int errorNo, String strMsg, Throwable t) {
					loadingView.dismiss();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			onBackPressed();
			break;
		case R.id.vol_right_image_btn:
			startActivity(new Intent(MedicineSectionDoctorList.this, Home.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Every method reads the outer doctors field, so a reassigned list is picked up after
	 * notifyDataSetChanged without recreating the adapter.
	 */
	final class DoctorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return doctors.size();
		}

		@Override
		public Object getItem(int pos) {
			return doctors.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			DoctorViewHolder holder;
			// Rows are recycled, so the holder lookup and the unitType check run only when a row
			// is first inflated. An appointment view hidden there stays hidden when the row is
			// reused.
			if (v == null) {
				holder = new DoctorViewHolder();
				v = View.inflate(getBaseContext(),
						R.layout.item_medic_section_doctor, null);
				holder.photoView = (ImageView) v.findViewById(R.id.iv_photo);
				holder.guaView = (ImageView) v.findViewById(R.id.gua);
				holder.nameView = (TextView) v.findViewById(R.id.name);
				holder.dutiesView = (TextView) v.findViewById(R.id.duties);
				holder.accomplishedView = (TextView) v
						.findViewById(R.id.accomplished);
				holder.appointmentView = (TextView) v
						.findViewById(R.id.appointment);
				if (unitType.equals("1")) {
					holder.appointmentView.setVisibility(View.GONE);
				}
				v.setTag(holder);
			} else {
				holder = (DoctorViewHolder) v.getTag();
			}

			RstDoctor doctor = doctors.get(i);
			ImageLoader.loadImage(context, doctor.getImage(), holder.photoView,
					R.drawable.default_doc);
			// In the community mode every bind shows duties and hides the gua and appointment
			// views.
			if ("commcircle".equals(getIntent().getStringExtra("who"))) {
				holder.dutiesView.setVisibility(View.VISIBLE);
				holder.guaView.setVisibility(View.GONE);
				holder.appointmentView.setVisibility(View.GONE);
			}

			String doctName = doctor.getName();
			if (doctName == null)
				doctName = "";
			holder.nameView.setText(doctName);

			String duties = doctor.getZcid();
			if (duties == null)
				duties = "";
			holder.dutiesView.setText(duties);

			String accompl = doctor.getExpert();
			// The expert text may arrive as the literal string "null", which is blanked like a
			// real null. For a hospital list the text gets a label prefix, so an expert of "X"
			// shows as "擅长：X".
			if (accompl == null || "null".equals(accompl))
				accompl = "";
			if (isHospital) {
				holder.accomplishedView.setText("擅长：" + accompl);
			} else {
				holder.accomplishedView.setText(accompl);
			}

			// A new listener is set on each bind, so the click opens the detail for the doctor
			// bound now, not for the one the recycled row first showed.
			holder.appointmentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(MedicineSectionDoctorList.this,
							MedicineSectionDoctorDetail.class);
					i.putExtra("doctors", doctor);
					startActivity(i);
				}
			});

			return v;
		}
	}

	final class DoctorViewHolder {
		ImageView photoView, guaView;
		TextView nameView, dutiesView, accomplishedView, appointmentView;
	}

}
