/*
 * Logs in with an online-service account and, for new users, collects basic profile details. The
 * login branch of onClick validates the fields and sends the credentials packed into one
 * comma-separated string. On success it stores the returned user info app-wide, registers push,
 * and saves the main account plus one local account per recognised third-party token. A new user
 * is then switched from loginLayout to perfectLayout, whose button sends updateUser. A returning
 * user, or a successful profile update, finishes the screen with result code 200.
 */
package com.lanlelio.activity.mst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstAccessToken;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.view.UIBackView;

import java.util.List;

public class TodoLogin extends BaseActivity implements View.OnClickListener{
	
	private EditText loginNameEdit;
	private EditText loginPwdEdit;
	private TextView forgetPassText;
	private Button loginButton;
	private UIBackView backView;
	EditText nameEdit;
	EditText mobileEdit;
	EditText perfectPasswordEdit;
	Button perfectButton;
	LinearLayout loginLayout;
	RelativeLayout perfectLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_library_login);
		backView = (UIBackView) findViewById(R.id.back);
		backView.setTitleText("网上办事登录");
		backView.setAddActivty(this);
		loginButton = (Button) findViewById(R.id.btn_vol_login);
		loginButton.setOnClickListener(this);
		forgetPassText = (TextView) findViewById(R.id.vol_forget_pass_txt);
		forgetPassText.setOnClickListener(this);
		loginNameEdit = (EditText) findViewById(R.id.editLoginName);
		loginNameEdit.setHint("网上办事账号");
		loginPwdEdit = (EditText) findViewById(R.id.editLoginPwd);
		nameEdit = (EditText) findViewById(R.id.mst_perfect_name);
		mobileEdit = (EditText) findViewById(R.id.mst_perfect_mobile);
		perfectPasswordEdit = (EditText) findViewById(R.id.mst_perfect_pswd);
		perfectButton = (Button) findViewById(R.id.mst_perfect_btn);
		perfectButton.setOnClickListener(this);
		loginLayout = (LinearLayout) findViewById(R.id.loginLinearLayout);
		perfectLayout = (RelativeLayout) findViewById(R.id.perfectLayout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vol_login:
			final String username = loginNameEdit.getText().toString();
			final String password = loginPwdEdit.getText().toString();
			if (TextUtils.isEmpty(username)) {
				showToast("请输入用户名");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			
			// Joined as key,username,password with no escaping; for example, user "abc" with
			// password "x1" gives "6EA762CDE7C49G,abc,x1". A comma inside either value adds an
			// extra field.
			String thirdInfo = "6EA762CDE7C49G" + ","+username+","+password;
			UserApi.getInstance().login("", "", thirdInfo,"1",new HttpCallback() {
				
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
					// The response and its data are cast without checks; any exception in this
					// block, such as a failed cast or a null token list, is caught and shown as a
					// login-failure toast.
					MstJsonResp json = (MstJsonResp)obj;
					try {
						RstMstUserInfo userInfo = (RstMstUserInfo) json.getData();
						MyApplication.setUserInfo(userInfo);
						PushNotifier.getInstance() ;
						PushNotifier.registerPush(userInfo);
						RstMstAccount mstAccount = new RstMstAccount();
						mstAccount.setUserName(userInfo.getName());
						String loginPhone = userInfo.getLoginPhone();
						mstAccount.setLoginPhone(loginPhone);
						mstAccount.setPushLabel(userInfo.getLabel());
						// The main profile goes through saveMstAccount, separate from the
						// per-platform accounts saved with saveAccount below.
						UserManager.getInstance().saveMstAccount(mstAccount);
						List<RstAccessToken> tokens = userInfo.getThirdToken();
						int size = tokens.size();
						// Each token is compared with four fixed platform keys; tokens with a null
						// or unmatched platform are skipped. Only the 8FA662CDE7C48F and
						// 6EA762CDE7C49G branches also store the password typed on this screen.
						for(int i=0;i<size;i++){
							RstAccessToken t = tokens.get(i);
							if(t.getPlatform() != null && t.getPlatform().equals("7EA662CDE7C48E")){
								RstMstAccount volunteerAccount = new RstMstAccount();
								volunteerAccount.setUserName(t.getThirdAccount());
								volunteerAccount.setLoginPhone(loginPhone);
								volunteerAccount.setKeyStr(t.getPlatform());
								UserManager.getInstance().saveAccount(volunteerAccount);
							} else if(t.getPlatform() != null && t.getPlatform().equals("8FA662CDE7C48F")){
								RstMstAccount readerAccount = new RstMstAccount();
								readerAccount.setUserName(t.getThirdAccount());
								readerAccount.setLoginPhone(loginPhone);
								readerAccount.setKeyStr(t.getPlatform());
								readerAccount.setUserPassword(password);
								UserManager.getInstance().saveAccount(readerAccount);
							} else if(t.getPlatform() != null && t.getPlatform().equals("6ab722ec04340dd9")){
								RstMstAccount schoolAccount = new RstMstAccount();
								schoolAccount.setLoginPhone(loginPhone);
								schoolAccount.setUserName(t.getThirdAccount());
								schoolAccount.setKeyStr(t.getPlatform());
								UserManager.getInstance().saveAccount(schoolAccount);
							} else if(t.getPlatform() != null && t.getPlatform().equals("6EA762CDE7C49G")){
								RstMstAccount wsbsAccount = new RstMstAccount();
								wsbsAccount.setLoginPhone(loginPhone);
								wsbsAccount.setUserName(t.getThirdAccount());
								wsbsAccount.setKeyStr(t.getPlatform());
								wsbsAccount.setUserPassword(password);
								UserManager.getInstance().saveAccount(wsbsAccount);
							}
						}
						// A new user stays on this screen with the profile form, prefilled with
						// the server-side name and a fixed default password; everyone else leaves
						// at once.
						boolean isNewUser = userInfo.getIsNewUser();
						if(isNewUser){
							loginLayout.setVisibility(View.GONE);
							perfectLayout.setVisibility(View.VISIBLE);
							nameEdit.setText(userInfo.getName());
							perfectPasswordEdit.setText("888888");
						} else {
							// Result code 200 tells the calling activity that login completed.
							setResult(200);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast("登录失败，请重试");
					}
				}
			});
			break;
		case R.id.mst_perfect_btn:
			// Name, mobile and password are all required; the first empty one stops the request
			// with a toast.
			final String name = nameEdit.getText().toString();
			String mobile = mobileEdit.getText().toString();
			String perfectPwd = perfectPasswordEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				showToast("请输入用户名");
				return;
			}
			if (TextUtils.isEmpty(mobile)) {
				showToast("请输入手机号码");
				return;
			}
			if (TextUtils.isEmpty(perfectPwd)) {
				showToast("请输入密码");
				return;
			}
			UserApi.getInstance().updateUser(name, perfectPwd, mobile, new HttpCallback() {
				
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
					MstStringJsonResp json = (MstStringJsonResp)obj;
					// Only response code "200" applies the change and closes; any other code keeps
					// the screen open and shows no message.
					if("200".equals(json.getCode())){
						// The in-memory user info gets the new name, and a new account object
						// holding only that name is saved as the main account.
						MyApplication.getUserInfo().setName(name);
						RstMstAccount mstAccount = new RstMstAccount();
						mstAccount.setUserName(name);
						UserManager.getInstance().saveMstAccount(mstAccount);
						setResult(200);
						finish();
					}
				}
			});
			break;
		default:
			break;
		}
		
	
	}

}
