/*
 * Shows the administrator's profile (account, name, sex, mobile, email) fetched from the
 * personal-data service. The request runs at most once per built view, and only when the fragment
 * is visible; onRetry reloads it directly after a failure. A switch button appears only when the
 * accounts stored under a fixed key number exactly two. It opens VolCutActivity for a result, and
 * on return the host activity is replaced with VolunteerProfile.
 */
package com.lanlelio.activity.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.vol.RstAdmPersonal;
import com.lanlelio.imp.model.vol.RstPersonal;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.view.LoadingDialog;


public class VolMyAdminProfileFragment extends BaseFragment implements
		View.OnClickListener {
	
	private boolean isViewInitiated;
	private Activity activity;
	private Button cutButton;
	private TextView accountText;
	private TextView nameText;
	private TextView sexText;
	private TextView phoneText;
	private TextView emailText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadingView = new LoadingDialog(activity);
		this.activity = activity;
	}

	@Override
	protected final void loadData() {

		// This guard runs the load only when the view exists and the fragment is visible. Clearing
		// the flag keeps later visibility changes from loading the same view again.
		if (!isViewInitiated || !visible) {
			return;
		} else {
			isViewInitiated = false;
		}

		loadProfile();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.admin_vol_my_profile, container, false);
		accountText = (TextView) view.findViewById(R.id.name_txt);
		
		nameText = (TextView) view.findViewById(R.id.vol_admin_name_txt);
		sexText = (TextView) view.findViewById(R.id.vol_admin_sex_txt);
		phoneText = (TextView) view.findViewById(R.id.vol_admin_phone_txt);
		emailText = (TextView) view.findViewById(R.id.vol_admin_email_txt);
		cutButton = (Button) view.findViewById(R.id.admin_cut_btn);
		
		cutButton.setOnClickListener(this);
		
		// The switch button is shown only when exactly two accounts are stored under this key;
		// with 0, 1 or 3 it keeps its layout visibility.
		if (UserManager.getInstance().getAccountsByKey("7EA662CDE7C48E").size() == 2) {
			
			cutButton.setVisibility(View.VISIBLE);
			
		}
		
		initFailureLayout(view);
		
		isViewInitiated = true;
		// Calling loadData here covers a fragment that is already visible when its view is built.
		loadData();

		return view;
	}

	@Override
	protected final void onRetry() {
		super.onRetry();
		loadProfile();
	}

	private void loadProfile() {

		VolActivityService.getInstance().loadPersonalData(new HttpCallback() {

			@Override
			public void onStart() {
				super.onStart();
				loadingView.show();
			}

			@Override
			public void onSuccess(Object result) {

				RstPersonal user = (RstPersonal) result;
				hideFailure();
				
				// When the response or its admin section is null, the text views keep whatever
				// they showed before.
				if (user != null) {

					RstAdmPersonal info = user.getAdm();

					if (info != null) {

						accountText.setText("账号："
								+ nonNullString(info.getAccount()));
						nameText.setText(nonNullString(info
								.getRealname()));

						String sex = nonNullString(info
								.getSex());
						sexText.setText(sex);
						phoneText.setText(nonNullString(info
								.getMobile()));
						emailText.setText(nonNullString(info
								.getEmail()));

					}

				}
				

			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				showFailure();
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, so even a cancelled VolCutActivity reopens
		// VolunteerProfile and finishes the current host.
		if (requestCode == 223) {
			
			Intent i = new Intent(activity,VolunteerProfile.class);
			startActivity(i);
			activity.finish();

		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.admin_cut_btn:
			Intent i = new Intent(activity, VolCutActivity.class);
			startActivityForResult(i, 223);
			break;

		default:
			break;
		}
		
	}

}
