/*
 * Shows a single family doctor team, taken from the serialized intent extra familyDoctorTeam, and
 * lets the user call its number or apply to sign with it. onCreate binds the views, fills them
 * from the extra when it is present, and sets this activity as the click handler for the phone
 * field and the sign button. Signing needs a logged-in user: without one the login screen opens,
 * and with one the team id and health center name are packed into a string and passed to
 * CategoryActivity.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;

public class FamilyDoctorDetailActivity extends BaseActivity implements View.OnClickListener {

	private UIBackView backView;
	private TextView teamTitle; // 家族医生团队
	private TextView teamName; // 团队名
	private TextView commName; // 社区名称
	private TextView docsName; // 医生名称
	private TextView nursesName; // 护士名称
	private TextView teamTell; // 联系电话
	private TextView teamDesc; // 团队介绍
	private TextView signButton;
	private FamilyDoctorBean doctorTeam;
	private boolean initialized = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_doctor_detail);
		
		backView = (UIBackView) findViewById(R.id.back);
		signButton = (TextView) findViewById(R.id.tv_termination);
		teamTitle = (TextView) findViewById(R.id.tv_team_title);
		teamName = (TextView) findViewById(R.id.tv_team_name);
		commName = (TextView) findViewById(R.id.tv_comm_name);
		docsName = (TextView) findViewById(R.id.tv_docs_name);
		nursesName = (TextView) findViewById(R.id.tv_nurses_name);
		teamTell = (TextView) findViewById(R.id.tv_team_tell);
		teamDesc = (TextView) findViewById(R.id.tv_team_desc);
		// The same tv_termination id that FamilyDoctorActivity uses for cancelling is labelled
		// here as the apply-to-sign button.
		signButton.setText("申请签约");
		backView.setAddActivty(this);
		backView.setTitleText("团队详情");
		teamTell.setOnClickListener(this);
        signButton.setOnClickListener(this);
        // Without this extra the fields keep their layout defaults.
        doctorTeam = (FamilyDoctorBean) getIntent().getSerializableExtra("familyDoctorTeam");
        if (doctorTeam != null) {
            teamTitle.setText("家庭医生团队:");
            teamName.setText(doctorTeam.getName());
            commName.setText(doctorTeam.getHealthName());
            docsName.setText(doctorTeam.getDocNames());
            nursesName.setText(doctorTeam.getNurseNames());
            teamTell.setText(doctorTeam.getTel());
            teamDesc.setText(doctorTeam.getRemark());
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_team_tell:
            // An empty phone field does nothing. Otherwise a dialog shows the number, and only its
            // call action dials it.
            if (!TextUtils.isEmpty(teamTell.getText())) {
                final String tel = teamTell.getText().toString();
                ContactsDialog dialog = new ContactsDialog(FamilyDoctorDetailActivity.this);
                dialog.show();
                dialog.setTitleText(getResources().getString(R.string.vol_tip_title));
                dialog.setContentText(tel);
                dialog.setCancelText("取消");
                dialog.setCallText("呼叫");
                dialog.callListener = new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        // ACTION_CALL dials immediately and needs Android's CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                };

            }
            break;
		case R.id.tv_termination://申请签约
			// With no logged-in user, the login screen is opened and no sign request is built.
			if (MyApplication.getUserInfo() == null) {
				startActivity(new Intent(FamilyDoctorDetailActivity.this,LoginActivity.class));
				return;
			}
			// Fields are joined with #, after a leading B. For example, team id 12 at center
			// "North" gives "B#12#North".
			String info = "B#" + doctorTeam.getId()+ "#" + doctorTeam.getHealthName();
			Intent intent = new Intent(getBaseContext(), CategoryActivity.class);
			// CategoryActivity receives the packed string under the extra key data.
			intent.putExtra("data", info);
			startActivity(intent);
			break;
		}
	}
	
}
