/*
 * A variant of the reset start screen. It requests a verification code by posting the mobile
 * number to the login service and then opens ForgetPwdDialog once a code has been typed. CodeTimer
 * gates repeat requests and updates the code button through onTick and onFinish, as in the other
 * reset screen.
 */
package com.lanlelio.activity.mst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.util.CodeTimer;
import com.lanlelio.view.ForgetPwdDialog;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;

/**
 * 密码修改
 */
public class ForgetPassWordActivity01 extends BaseActivity implements View.OnClickListener, CodeTimer.CountdownListener {
	
	private Button nextButton;
	private Button sendCodeButton;
	private EditText mobileInput;
	private EditText codeInput;
	CodeTimer countdownHelper;
	private UIBackView titleBar;
	/**
	 * Recomputed on every tap of the next button. It only records whether a code was entered.
	 */
	private boolean agreed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_forget_pass);

		countdownHelper = new CodeTimer(this);

		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText(getResources().getString(R.string.retrieve_password));
		titleBar.setAddActivty(this);
		titleBar.setRightBtnIsVisbile(View.GONE);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.vol_verifycode);
		sendCodeButton.setOnClickListener(this);
		mobileInput = (EditText) findViewById(R.id.vol_forget_mobile);
		codeInput = (EditText) findViewById(R.id.vol_forget_yzm);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownHelper.cancelTimer();
		countdownHelper.release();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.vol_verifycode:
			// Only emptiness is checked here; the number's format is not validated before sending.
			if(countdownHelper.stopped){
			String mobileNo = mobileInput.getText().toString().trim();
			if(TextUtils.isEmpty(mobileNo)){
				showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
				return;
			}
			UserApi mstApi = UserApi.getInstance();
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onSuccess(Object result) {
					// The countdown starts only after the server accepts the request. A failure
					// cancels it without any message.
					countdownHelper.start();
				}
				
				@Override
				public void onFailure(int errorCode,String msg,Throwable e) {
					countdownHelper.cancelTimer();
				}
			};
			// The request carries fixed name and password values alongside the phone number. The
			// ResponseCallback is given null instead of this activity.
			HashMap<String, Object> params = new HashMap<>();
			params.put("name", "testuser");
			params.put("loginPhone", mobileNo);
			params.put("password", "pass");
			mstApi.httpClient.post(ServerConfig.LOGIN_BASE_URL + "login/doValidateCode.do?", params,
					new ResponseCallback(null, callback));
			}

			break;
		case R.id.btn_next:
			// Any non-empty code opens the dialog; the code is not sent or checked here.
			agreed = !TextUtils.isEmpty(codeInput.getText().toString().trim());
			if (agreed) {
				new ForgetPwdDialog(this).show();
			} else {
				showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801!");
			}
			break;
		}
	}

	@Override
	public void onTick(String timer) {
        sendCodeButton.setText("("+timer+")");
	}

	@Override
	public void onFinish() {
		sendCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");

	}

}
