/*
 * Lets the user change the account phone number: the code-request button sends the entered number
 * to UserApi.getValidateCode and, on success, starts a CodeTimer whose onTick and onFinish
 * callbacks relabel that button. The submit button sends the number and code to
 * UserApi.updatePhone. Both buttons go through onClick. The timer is created in onCreate and is
 * cancelled and released in onDestroy.
 */
package com.lanlelio.activity.mst;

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

/**
 * 修改手机号
 */
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener,CodeTimer.CountdownListener {

	private Button verifyCodeButton;// 验证码
	private EditText phoneInput;// 手机号
	private EditText codeInput;// 验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_phone);

		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("完善手机号");
		backView.setAddActivty(this);
		backView.setRightBtnIsVisbile(View.GONE);
		phoneInput = (EditText) findViewById(R.id.phone);

		verifyCodeButton = (Button) findViewById(R.id.mst_verifycode);
		verifyCodeButton.setOnClickListener(this);
		codeInput = (EditText) findViewById(R.id.mst_yzm);
		// The activity itself is the countdown listener, so ticks arrive in onTick and the end of
		// the countdown in onFinish below.
		codeTimer = new CodeTimer(this);

		findViewById(R.id.e_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.e_submit:
			final String phone=phoneInput.getText().toString();
			String yzm =codeInput.getText().toString();
			// The submit path only checks that both fields are non-empty; the phone is sent
			// untrimmed and is not matched against the number pattern used for code requests.
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号码");
				break;
			}
			if (TextUtils.isEmpty(yzm)) {
				showToast("请输入验证码");
				break;
			}
			/**
			 * 更新手机号
			 */
			 UserApi.getInstance().updatePhone(this,phone, yzm, new HttpCallback(){
				 @Override
				 public void onSuccess(Object obj) {
					 MstStringJsonResp resp=(MstStringJsonResp)obj;
					 // Only a response code equal to the string "200" counts as success; any other
					 // code shows the server's message.
					 if (resp!=null&&"200".equals(resp.getCode())){
						 showToast("修改成功!");
					 }else{
						 showToast(resp.getMessage());
					 }

				 }
				 @Override
				 public void onStart() {
					 loadingView.show();
				 }
				 @Override
				 public void onComplete() {
					 loadingView.hide();
				 }

			 });
			break;
			case R.id.mst_verifycode:
				String phoneNum=phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNum)) {
					showToast("请输入手机号");
					break;
				}
				// Accepts 11 digits: a prefix of 13x, 15x except 154, 18x except 181 and 184, 17
				// followed by 0-8, or 147, then eight more digits; for example 15412345678 is
				// rejected.
				Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
				Matcher matcher = pattern.matcher(phoneNum);
				if (!matcher.matches()) {
					showToast("请输入正确的手机号");
					break;
				}
			/**
			 * 获取验证码
			 */
			UserApi.getInstance().getValidateCode(phoneNum,5, new HttpCallback() {
				@Override
				public void onSuccess(Object obj) {
						// The countdown starts only after the server accepts the request; a
						// failure cancels it and shows the reason.
						codeTimer.start();
				}

				@Override
				public void onFailure(int errorno, String strMsg, Throwable exception) {
					codeTimer.cancelTimer();
					showToast("获取验证码失败:"+strMsg);
				}

			});
			break;
		default:
			break;
		}
	}

	CodeTimer codeTimer;
	@Override
	public final void onTick(String text) {
		verifyCodeButton.setText("(" + text + ")");
	}

	@Override
	public final void onFinish() {
		verifyCodeButton.setText("重新获取");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		codeTimer.cancelTimer();
		codeTimer.release();
	}
}
