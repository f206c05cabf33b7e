/*
 * Starts a password reset by mobile number. One button asks the server for a verification code;
 * the CodeTimer countdown gates repeat requests and drives that button's label through onTick and
 * onFinish. The next button checks the number and the code and hands both to
 * ForgetPassWordActivityTwo for a result. When that screen returns RESULT_OK, this one finishes as
 * well.
 */
package com.lanlelio.activity.mst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.util.CodeTimer;
import com.lanlelio.view.UIBackView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener, CodeTimer.CountdownListener {
	
	private Button sendCodeButton;
	private EditText mobileInput;
	private EditText codeInput;
	private EditText newPwdInput;
	/**
	 * Its stopped flag gates code requests. start() is called only after the server accepts a
	 * request, and onTick and onFinish then drive the button label.
	 */
	CodeTimer countdownHelper;
	private UIBackView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_forget_pass);

		countdownHelper = new CodeTimer(this);

		titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText(getResources().getString(R.string.retrieve_password));
		titleBar.setAddActivty(this);
		titleBar.setRightBtnIsVisbile(View.GONE);

		findViewById(R.id.btn_next).setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.vol_verifycode);
		sendCodeButton.setOnClickListener(this);
		mobileInput = (EditText) findViewById(R.id.vol_forget_mobile);
		codeInput = (EditText) findViewById(R.id.vol_forget_yzm);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown tied to this activity's listener is cancelled and released before the
		// activity goes away.
		countdownHelper.cancelTimer();
		countdownHelper.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is the request code used when starting ForgetPassWordActivityTwo, which sets
		// RESULT_OK after a successful reset. Backing out of that screen leaves this one open.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.vol_verifycode:
			//获取验证码
			if(countdownHelper.stopped){
				String mobileNo = mobileInput.getText().toString().trim();
				if(TextUtils.isEmpty(mobileNo)){
					showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
					return;
				}
				// The pattern takes exactly 11 digits: an allowed 3-digit prefix followed by 8
				// digits. For example, 13812345678 passes, 15412345678 fails because the 15 prefix
				// excludes 4, and a 10-digit number fails on length.
				Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");

				Matcher matcher = pattern.matcher(mobileNo);
				if(!matcher.matches()){
					showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
					return;
				}
				// The request is made with type 3. A failure cancels the countdown and shows the
				// server's message.
				UserApi.getInstance().getValidateCode(mobileNo, 3, new HttpCallback() {
					@Override
					public void onFailure(int errorCode,String msg,Throwable e) {
						countdownHelper.cancelTimer();
						showToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25:"+msg);
					}

					@Override
					public void onSuccess(Object result) {
						countdownHelper.start();
					}
				});
			}

			break;
		case R.id.btn_next:
			//下一步
			String mobileVal = mobileInput.getText().toString().trim();
			String codeVal = codeInput.getText().toString().trim();
			if(TextUtils.isEmpty(mobileVal)){
				showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
				return;
			}
			if(!isValidMobile(mobileVal)){
				showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
				return;
			}
			if(TextUtils.isEmpty(codeVal)){
				showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
				return;
			}
			// The code is not checked against the server here. It travels with the mobile number
			// to the next screen, which sends both along with the new password.
			Intent intent = new Intent(this,ForgetPassWordActivityTwo.class);
			intent.putExtra("key_verify",codeVal);
			intent.putExtra("key_mobile",mobileVal);
			startActivityForResult(intent,1000);
			break;
		case R.id.btn_vol_submit:
			//提交数据
			String moVal = mobileInput.getText().toString().trim();
			String coVal = codeInput.getText().toString().trim();
			String pwVal = newPwdInput.getText().toString().trim();
			if(TextUtils.isEmpty(moVal)){
				showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
				return;
			}
			if(!isValidMobile(moVal)){
				showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
				return;
			}
			if(TextUtils.isEmpty(coVal)){
				showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
				return;
			}
			if(TextUtils.isEmpty(pwVal)){
				showToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
				return;
			}
			// The trimmed password must be 6 to 20 characters long, inclusive.
			if(pwVal.length()<6){
				showToast("\u5bc6\u7801\u957f\u5ea6\u5fc5\u987b\u5927\u4e8e\u7b49\u4e8e6\u4f4d");
				return;
			}
			if(pwVal.length()>20){
				showToast("\u5bc6\u7801\u957f\u5ea6\u5fc5\u987b\u5c0f\u4e8e\u7b49\u4e8e20\u4f4d");
				return;
			}

			// The success toast appears only when the response code is "200", but onComplete
			// finishes the screen whatever the outcome.
			UserApi.getInstance().retrievePassword(moVal,pwVal,coVal, new HttpCallback() {
				@Override
				public void onSuccess(Object result) {
					MstStringJsonResp respinfo = (MstStringJsonResp) result;
					if(respinfo !=null && "200".equals(respinfo.getCode())){
						showToast("\u4fee\u6539\u6210\u529f!");
					}
				}

				@Override
				public void onFailure(int errorCode,String msg,Throwable e) {
					showToast("\u4fee\u6539\u5931\u8d25:"+msg);
				}

				@Override
				public void onStart() {
					loadingView.show();
				}

				@Override
				public void onComplete() {
					loadingView.dismiss();
					finish();
				}
			});
			break;
		}
	}

	/**
	 * Uses the same pattern as the code-request branch. The pattern is fixed, so the declared
	 * exception cannot arise from user input.
	 */
	private static boolean isValidMobile(String mobile) throws PatternSyntaxException {
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");

		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	@Override
	public void onTick(String timer) {
        // Shows the remaining time in brackets while the countdown runs. onFinish restores a retry
        // label.
        sendCodeButton.setText("("+timer+")");
	}

	@Override
	public void onFinish() {
		sendCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");

	}

}
