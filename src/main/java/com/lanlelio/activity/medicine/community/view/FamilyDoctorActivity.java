/*
 * Shows the current user's signed family doctor team, or an empty panel that offers to choose a
 * community health center. onCreate binds the views and prepares the failure layout and loading
 * dialog. Each onResume fetches the team with CommunityApi.fetchDoctors when a user is logged in,
 * and switches between the part_empty and part_not_empty panels; onRetry repeats that fetch.
 * Clicks open the center chooser, post a cancellation request, or offer to dial the team's number.
 * A successful cancellation closes the activity.
 */
package com.lanlelio.activity.medicine.community.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.callback.ResponseCallback;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.medicine.community.bean.CommunityApi;
import com.lanlelio.activity.medicine.community.bean.FamilyDoctorBean;
import com.lanlelio.application.MyApplication;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;

import java.util.HashMap;
import java.util.List;

public class FamilyDoctorActivity extends BaseActivity implements View.OnClickListener {

	private UIBackView backView;
	TextView teamTitle; // 家族医生团队
	TextView teamName; // 团队名
	TextView commName; // 社区名称
	TextView docsName; // 医生名称
	TextView nursesName; // 护士名称
	TextView teamTell; // 联系电话
	TextView teamDesc; // 团队介绍
	/**
	 * The team from the most recent successful fetch, which is the first entry of the returned
	 * list.
	 */
	FamilyDoctorBean doctorTeam;
    LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_doctor);
		
		backView = (UIBackView) findViewById(R.id.back);
		backView.setAddActivty(this);
		backView.setTitleText("我的家庭医生");
		
		teamTitle = (TextView) findViewById(R.id.tv_team_title);
		teamName = (TextView) findViewById(R.id.tv_team_name);
		commName = (TextView) findViewById(R.id.tv_comm_name);
		docsName = (TextView) findViewById(R.id.tv_docs_name);
		nursesName = (TextView) findViewById(R.id.tv_nurses_name);
		teamTell = (TextView) findViewById(R.id.tv_team_tell);
		teamDesc = (TextView) findViewById(R.id.tv_team_desc);

        initFailureLayout();
        loadingDialog = new LoadingDialog(this);
	}
	
	/**
	 * The fetch runs each time the activity comes back to the foreground, so the panel follows
	 * changes made while it was hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        // With no logged-in user, no request is made and only the empty panel is shown.
        if (MyApplication.getUserInfo() != null) {
            loadDoctorTeam();
        } else {
            findViewById(R.id.part_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.part_not_empty).setVisibility(View.GONE);
        }
		findViewById(R.id.tv_choose_comm).setOnClickListener(this);
		TextView txtContent = (TextView) findViewById(R.id.tv_family_doc_sign);
		// Html.fromHtml renders the font tag, so the last word of the sentence is drawn in the
		// color #00a8ea.
		txtContent.setText(Html.fromHtml("您尚未签约家庭医生，您可以先选择一个社康中心进行<font color=\"#00a8ea\">签约</font>。"));

        findViewById(R.id.tv_termination).setOnClickListener(this);
        teamTell.setOnClickListener(this);
	}
	
	@Override
	protected final void onRetry() {
		super.onRetry();
        // Like the onResume path, this dereferences getUserInfo(), so it needs a logged-in user.
        loadDoctorTeam();
	}

	private void loadDoctorTeam() {
        // Only the user name is sent. The second argument is passed as null.
        CommunityApi.getInstance().fetchDoctors(MyApplication.getUserInfo().getName(), null, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                MstJsonResp rsp = (MstJsonResp) object;
                hideFailure();
                // Null data and an empty list are handled alike: both show the empty panel. Any
                // non-empty list is treated as a signed team.
                if (rsp != null && rsp.getData() != null && ((List<FamilyDoctorBean>)rsp.getData()).size() != 0) {
                    findViewById(R.id.part_empty).setVisibility(View.GONE);
                    findViewById(R.id.part_not_empty).setVisibility(View.VISIBLE);
                    // Only the first team in the list is shown, even when several are returned.
                    doctorTeam = ((List<FamilyDoctorBean>)rsp.getData()).get(0);
                    teamTitle.setText("已签约家庭医生团队:");
                    teamName.setText(doctorTeam.getName());
                    commName.setText(doctorTeam.getHealthName());
                    docsName.setText(doctorTeam.getDocNames());
                    nursesName.setText(doctorTeam.getNurseNames());
                    teamTell.setText(doctorTeam.getTel());
                    teamDesc.setText(doctorTeam.getRemark());
                } else {
                    findViewById(R.id.part_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.part_not_empty).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int error_cod, String msg, Throwable t) {
                showFailure();
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose_comm:
			Intent intent=new Intent(this,CommCircleActivity.class);
			// Opens CommCircleActivity with the boolean extra frommydoc set to true.
			intent.putExtra("frommydoc", true);
			startActivity(intent);
			
			break;
		case R.id.tv_termination:
		    handleResign();
			break;
		case R.id.tv_team_tell:
            // An empty phone field does nothing, so the dialog never opens with a blank number.
            if (!TextUtils.isEmpty(teamTell.getText())) {
                final String tel = teamTell.getText().toString();
                ContactsDialog dialog = new ContactsDialog(FamilyDoctorActivity.this);
                dialog.show();
                dialog.setTitleText(getResources().getString(R.string.vol_tip_title));
                dialog.setContentText(tel);
                dialog.setCancelText("取消");
                dialog.setCallText("呼叫");
                // The call starts only when the dialog's call action is chosen. Cancelling just
                // leaves the dialog.
                dialog.callListener = new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        // ACTION_CALL dials at once without the dialer screen, and Android
                        // requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                };

            }
			break;
		}
        
	}
	
	/**
	 * Posts the current user name to health/doCancleOrder.do through CommunityApi's HTTP client.
	 * The callback is wrapped in ResponseCallback, which hands the response to the inner
	 * HttpCallback.
	 */
	private void handleResign(){
        CommunityApi api = CommunityApi.getInstance();
        String url = ServerConfig.BASE_URL + "health/doCancleOrder.do?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", MyApplication.getUserInfo().getName());
        api.httpClient.postAsync(url, params, new ResponseCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                showToast("解约成功!");
                // After a successful cancellation the screen closes instead of reloading.
                finish();
            }

            @Override
            public void onStart() {
                // The loading dialog is shown for the length of the request and dismissed in both
                // onFinish and onFailure.
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int error_cod, String msg, Throwable t) {
                loadingDialog.dismiss();
                // The server's message is added to the failure toast.
                showToast("解约失败:"+msg);
            }
        }));
	}
}
