/*
 * Switches the volunteer login to the other stored account. onCreate splits the accounts saved
 * under a fixed key into the one matching the last user name and the other one, and shows the
 * other one's number. A tap on the switch button opens a LoginDialog when that account has no
 * stored password. Otherwise it validates the stored credentials with UserApi and saves the
 * returned access token and the user name. Both paths end in the same callback, which sets
 * RESULT_OK and finishes.
 */
package com.lanlelio.activity.volunteer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.view.LoginDialog;
import com.lanlelio.view.UIBackView;

import java.util.List;

public class VolCutActivity extends BaseActivity implements View.OnClickListener {
	Button cutButton;
	TextView numberText;
	UIBackView backView;
	RstMstAccount currentAccount;
	RstMstAccount targetAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vol_cut);
		backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("切换账号");
		backView.setAddActivty(this);
        cutButton = (Button) findViewById(R.id.volcutbtn);
        cutButton.setOnClickListener(this);
        numberText = (TextView) findViewById(R.id.volnumber);
        List<RstMstAccount> accounts = UserManager.getInstance().getAccountsByKey("7EA662CDE7C48E");
        String lastName = MyApplication.getLastUserName();
		int count = accounts.size();
		// Each account whose name differs from the last user name, compared without case,
		// overwrites targetAccount, so with several other accounts the last one in the list
		// becomes the target.
		for (int i = 0; i < count; i++) {
			RstMstAccount account = accounts.get(i);
			if (lastName.equalsIgnoreCase(account.getUserName())) {
				currentAccount = account;
			} else {
				targetAccount = account;
			}
		}
		// With no other account the number text stays unset and the switch button does nothing.
		if (targetAccount != null) {
        	numberText.setText("义工号:" + targetAccount.getUserName());
    	}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.volcutbtn:
        	// The dialog path and the network path share this callback, so both finish the
        	// activity the same way.
        	final CallbackStub callback = new CallbackStub() {
    			@Override
    			public void notifyUpdate() {
    				VolCutActivity.this.setResult(RESULT_OK);
    				VolCutActivity.this.finish();
    			}
            };
        	if (targetAccount == null) break;
        	final String userName = targetAccount.getUserName();
        	String userPassword = targetAccount.getUserPassword();
            if (TextUtils.isEmpty(userPassword)) {
            	 new LoginDialog(this, 1, userName, callback).show();
            } else {
            	// On success the access token is saved and the last user name is set to the
            	// switched account before the callback finishes the activity.
            	UserApi.getInstance().thirdValidate(userName, userPassword, targetAccount.getKeyStr(), "null", new HttpCallback() {
        			@Override
        			public void onSuccess(Object data) {
        				String accessToken = ((MstStringJsonResp) data).getData();
        				UserManager.getInstance().saveVolAccessToken(accessToken);
        				MyApplication.saveLastUserName(userName);
        				if (callback != null) {
        					callback.notifyUpdate();
        				}
        			}
        
        		});
            }
        	break;
        default:
        	break;
        }
    }
}
