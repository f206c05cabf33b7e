/*
 * Binds a new phone number to the account: the user requests an SMS code, enters it and commits. A
 * CodeTimer drives the countdown shown on the code button through onTick and onFinish, and its
 * stopped flag blocks new code requests while it runs. After a successful update the activity logs
 * the user out, clears local session state and opens LoginActivity for a result. When login
 * returns result 1, it goes to Home and finishes.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.util.CodeTimer;
import com.lanlelio.util.qiqu.CustomerServiceHelper;
import com.lanlelio.view.UIBackView;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends BaseActivity implements
		View.OnClickListener, CodeTimer.CountdownListener {

	private UIBackView titleBar;
	private TextView commitView;
	private Button verifyCodeButton;

	/**
	 * Countdown for the code button; this activity is its listener, and it is cancelled and
	 * released in onDestroy.
	 */
	CodeTimer smsTimer;
	private EditText phoneEdit, codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_new_phone);
		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText("绑定新手机");
		titleBar.setAddActivty(this);
		titleBar.setRightBtnIsVisbile(View.GONE);

		commitView = (TextView) this
				.findViewById(R.id.account_binding_phone_commit);
		commitView.setOnClickListener(this);

		verifyCodeButton = (Button) this
				.findViewById(R.id.account_binding_phone_verify_code);
		verifyCodeButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.new_phone_num);
		codeEdit = (EditText) findViewById(R.id.account_binding_registered_yzm);

		smsTimer = new CodeTimer(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smsTimer.cancelTimer();
		smsTimer.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 comes from the login screen opened after the phone update. Result code
		// 1 opens Home and closes this screen; any other result leaves it open.
		if (requestCode == 200 && resultCode == 1) {
			// 退出登录后，重新登录，跳转到首页
			startActivity(new Intent(this, Home.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_binding_phone_verify_code:
			// Taps are ignored while a countdown runs. The countdown starts only after the server
			// accepts the code request, and a failure cancels it.
			if (smsTimer.stopped) {
				String phone = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
				} else {
					UserApi.getInstance().getValidateCode(phone, 1,
							new HttpCallback() {
								@Override
								public void onFailure(int code, String errMsg,
										Throwable e) {
									smsTimer.cancelTimer();
									showToast("获取验证码失败:" + errMsg);
								}

								@Override
								public void onSuccess(Object object) {
									smsTimer.start();
								}
							});
				}
			}
			break;
		case R.id.account_binding_phone_commit:
			String phoneStr = phoneEdit.getText().toString().trim();
			String codeStr = codeEdit.getText().toString().trim();
			// Both fields are trimmed, and the phone is checked before the code, so an empty phone
			// shows only the phone prompt.
			if (TextUtils.isEmpty(phoneStr)) {
				showToast("请输入手机号");
			} else if (TextUtils.isEmpty(codeStr)) {
				showToast("请输入验证码");
			} else {
				UserApi.getInstance().updatePhone(this, phoneStr, codeStr,
						new HttpCallback() {
							@Override
							public void onRequestStart() {
								loadingView.showLoading();
							}

							@Override
							public void onRequestFinish() {
								loadingView.hideLoading();
							}

							@Override
							public void onSuccess(Object object) {
								showToast("绑定成功!");
								// After binding, the session is ended with the current token, and
								// the local account, token and profile state is cleared the same
								// way as on the account screen.
								final BindingPhoneActivity thisContext = BindingPhoneActivity.this;
								// 退出登录，重新登录
								String token = MyApplication.getUserInfo()
										.getToken();
								UserApi.getInstance().logout(thisContext,
										token, new HttpCallback() {
											@Override
											public void onSuccess(Object object) {
												MyApplication.setPersonal(null);
												UserManager.getInstance()
														.clearAccounts();
												UserManager.getInstance()
														.saveVolAccessToken("");
												MyApplication
														.saveLastUserName("");
												MyApplication
														.setUserInfo(null);
												UserManager.getInstance()
														.saveStartLogin("0");
												UserManager.getInstance()
														.saveMstAccountSummary();
												MyApplication
														.setLoginInfo(null);
												MyApplication
														.setUserProfile(null);
												MyApplication
														.setUserName(null);
												loadingView.hideLoading();
												// 成功，跳转到登陆界面
												Intent intent = new Intent(
														thisContext,
														LoginActivity.class);
												// This screen is not finished here; it waits in
												// onActivityResult for the login result with request
												// code 200.
												startActivityForResult(intent,
														200);
												// 退出了，清空会话信息
												CustomerServiceHelper
														.logoutAndReset();
											}

											@Override
											public void onRequestStart() {
												loadingView.showLoading();
											}

											@Override
											public void onFailure(int code,
													String errMsg, Throwable e) {
												loadingView.hideLoading();
												showToast("退出失败:" + errMsg);
											}
										});
							}
						});
			}
			break;
		}
	}

	@Override
	public final void onTick(String leftSeconds) {
		// Shows the remaining seconds in parentheses, so a value of 42 appears as "(42)".
		verifyCodeButton.setText("(" + leftSeconds + ")");
	}

	@Override
	public final void onFinish() {
		// When the countdown ends, the button text changes to 重新获取 so the user can request a new
		// code.
		verifyCodeButton.setText("重新获取");
	}
}
