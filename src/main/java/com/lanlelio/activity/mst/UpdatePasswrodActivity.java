/*
 * Changes the signed-in user's password. onCreate wires the submit button and a checkbox that
 * toggles the new-password field between masked and visible. onClick checks the new password
 * against local rules, then posts MD5 hashes of both passwords with the session token and a
 * timestamp, encrypted into a single form parameter. On success the screen closes, the stored main
 * account gets the new password, and Home is started and signalled through its static handler when
 * that handler exists.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.update.utils.encrypt.EncryptUtils;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.callback.ResponseCallback;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.view.UIBackView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码界面
 *
 * */
public class UpdatePasswrodActivity extends BaseActivity implements View.OnClickListener{

	private EditText oldPwdEdit;
	EditText newPwdEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_passwrod);
		UIBackView backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("修改密码");
		backView.setAddActivty(this);
		backView.setRightBtnIsVisbile(View.GONE);
		oldPwdEdit = (EditText) this.findViewById(R.id.odlpwd);
		newPwdEdit = (EditText) this.findViewById(R.id.newpwd);
		findViewById(R.id.e_submit).setOnClickListener(this);
		CheckBox showPwdCheckBox = (CheckBox) findViewById(R.id.show_pwd);
		showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Swapping the transformation method can move the cursor, so it is put back at the
				// end of the text.
				newPwdEdit.setSelection(newPwdEdit.getText().length());
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.e_submit:
		final String oldPassword = oldPwdEdit.getText().toString();
		final String newPassword = newPwdEdit.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			showToast("请输入密码");
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			showToast("请输入密码");
			return;
		}
		
		// Rules: 8 to 12 characters, only ASCII letters and digits, and at least one lowercase
		// letter, one uppercase letter and one digit. For example, "Abc12345" passes, "abc12345"
		// fails for lack of an uppercase letter, and "Abc1234" fails on length (7).
		boolean allowPassword = false;
		if(newPassword.length()>=8&&newPassword.length()<=12){
			if(newPassword.matches("[A-Za-z0-9]+")){
				Pattern lowerPattern = Pattern.compile("[a-z]+");
				Pattern upperPattern = Pattern.compile("[A-Z]+");
				Pattern numPattern = Pattern.compile("[0-9]+");
				// One Matcher is reused: reset clears the previous search position and usePattern
				// swaps the pattern, so each find scans the whole password from the start.
				Matcher m = lowerPattern.matcher(newPassword);
				if(m.find()) {
					m = m.reset().usePattern(upperPattern);
					if(m.find()) {
						m = m.reset().usePattern(numPattern);
						if(m.find()) {
							allowPassword = true;
						}
					}
				}
				
			}
		}
		if(!allowPassword){
			showToast("由8至12位阿拉伯数字和英文字母组成 必须同时包含1位以上阿拉伯数字、1位以上大写英文字母、1位以上小写英文字母");
			return;
		}
		// Checked after the format rules, so an old password that also breaks the rules gets the
		// rule message first.
		if(oldPassword.equals(newPassword)){
			showToast("新密码不可相同");
			return;
		}
		UserApi accountApi = UserApi.getInstance();
		HttpCallback callback = new HttpCallback() {
			
			@Override
			public void onStart() {
				loadingView.show();
			}
			
			@Override
			public void onFinish() {
				loadingView.dismiss();
			}
			
			@Override
			public void onSuccess(Object obj) {
				showToast("修改成功!");
				finish();
				// The stored main account is updated only when one exists; without it only the
				// toast, finish and Home launch happen.
				RstMstAccount mstAccount = UserManager.getInstance().getMstAccount();
				if(mstAccount != null){
					UserManager.getInstance().saveStartLogin("0");
					mstAccount.setUserPassword(newPassword);
				}
				Intent homeIntent = new Intent(UpdatePasswrodActivity.this,Home.class);
				startActivity(homeIntent);
				// messageHandler is static and can be null when no Home instance has set it, hence
				// the check before sending message 3.
				if(Home.messageHandler != null ){
					Home.messageHandler.sendEmptyMessage(3);
				}
			}
		};
		String url = ServerConfig.SERVER_URL + "user/doUpdatePasswordNew.do?";
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Builds "newPassword=<md5>&oldPassword=<md5>&token=<token>&randomNum=<millis>"; the
		// millisecond timestamp makes each request string differ even for identical passwords.
		StringBuffer buffer = new StringBuffer();
		buffer.append("newPassword=").append(Md5Utils.md5(newPassword));
		buffer.append("&oldPassword=").append(Md5Utils.md5(oldPassword));
		// Requires a signed-in user, since getUserInfo() is dereferenced here without a null
		// check.
		buffer.append("&token=").append(MyApplication.getUserInfo().getToken());
		buffer.append("&randomNum=").append(System.currentTimeMillis());
		// the query string is sent encrypted as a single "params" value
		params.put("params", EncryptUtils.encrypt(buffer.toString(), "YOUR_PARAMS_KEY"));
		// The request goes straight through the shared httpClient with the callback wrapped in
		// ResponseCallback, instead of through a UserApi method.
		accountApi.httpClient.post(url, params, new ResponseCallback(this, callback));
			
			break;
		default:
			break;
		}
	
	}
	
	
}
