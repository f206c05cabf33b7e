/*
 * Finishes a password reset with a new password. It takes the mobile number and verification code
 * passed in as extras, checks the new password's length and character mix locally, and sends all
 * three through retrievePassword. On a "200" response it returns RESULT_OK to its caller and opens
 * LoginActivity.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.view.UIBackView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassWordActivityTwo extends BaseActivity implements View.OnClickListener  {

	private EditText newPwdInput;
	/**
	 * Both fields come from the extras key_mobile and key_verify set by ForgetPassWordActivity.
	 * They are null if the activity is started without them.
	 */
	private String mobile;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_forget_pass_two);

		newPwdInput = (EditText) findViewById(R.id.vol_new_pwd);
		findViewById(R.id.btn_vol_submit).setOnClickListener(this);
		findViewById(R.id.back);

		UIBackView titleBar = (UIBackView) findViewById(R.id.back);
		titleBar.setTitleText(getResources().getString(R.string.retrieve_password));
		titleBar.setAddActivty(this);
		titleBar.setRightBtnIsVisbile(View.GONE);

		mobile = getIntent().getStringExtra("key_mobile");
		verifyCode = getIntent().getStringExtra("key_verify");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_vol_submit:
			String pwVal = newPwdInput.getText().toString().trim();
			// 重置密码
			boolean valid = false;
			if(TextUtils.isEmpty(pwVal)){
				showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
				return;
			}
			// The password must be 8 to 12 characters long. Anything outside that range fails
			// without the pattern checks.
			if(pwVal.length()<8||pwVal.length()>12){
				valid = false;
			}else{
				// Only letters and digits are allowed. One matcher is reused: reset().usePattern
				// switches the pattern and find() checks that at least one character of that kind
				// is present. For example, Abc12345 passes, abc12345 fails for lack of an
				// uppercase letter, and Abc_1234 fails the letters-and-digits test.
				if(pwVal.matches("[A-Za-z0-9]+")){
					Pattern digitPattern = Pattern.compile("[0-9]+");
					Pattern lowCasePattern = Pattern.compile("[a-z]+");
					Pattern upCasePattern = Pattern.compile("[A-Z]+");
					Matcher matcher = lowCasePattern.matcher(pwVal);
					if(matcher.find()){
						matcher.reset().usePattern(upCasePattern);
						if(matcher.find()){
							matcher.reset().usePattern(digitPattern);
							if(matcher.find()){
								valid = true;
							}
						}
					}
				}
			}
			if(!valid){
				showToast("\u75318\u81f312\u4f4d\u963f\u62c9\u4f2f\u6570\u5b57\u548c\u82f1\u6587\u5b57\u6bcd\u7ec4\u6210 \u5fc5\u987b\u540c\u65f6\u5305\u542b1\u4f4d\u4ee5\u4e0a\u963f\u62c9\u4f2f\u6570\u5b57\u30011\u4f4d\u4ee5\u4e0a\u5927\u5199\u82f1\u6587\u5b57\u6bcd\u30011\u4f4d\u4ee5\u4e0a\u5c0f\u5199\u82f1\u6587\u5b57\u6bcd");
				return;
			}
			UserApi.getInstance().retrievePassword(mobile,pwVal,verifyCode, new HttpCallback() {
				@Override
				public void onSuccess(Object result) {
					MstStringJsonResp respinfo = (MstStringJsonResp) result;
					if(respinfo !=null && "200".equals(respinfo.getCode())){
						showToast("\u4fee\u6539\u6210\u529f!");
						// RESULT_OK is set before finish so the caller, waiting on request code
						// 1000, closes too. LoginActivity is then started in their place.
						setResult(RESULT_OK);
						finish();
						startActivity(new Intent(ForgetPassWordActivityTwo.this,LoginActivity.class));
					}else{
						// A non-"200" response keeps this screen open so the user can try again.
						showToast("\u4fee\u6539\u5931\u8d25");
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
					// Runs in onComplete; only a successful reset returns to LoginActivity.
					loadingView.dismiss();
				}
			});
			break;
		}
	}
}
