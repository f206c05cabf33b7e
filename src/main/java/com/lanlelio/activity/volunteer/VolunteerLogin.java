/*
 * Handles volunteer sign-in and a follow-up profile-completion step on one data-bound screen, with
 * each button routed through onClickHandler by view id. A login tap checks the two fields, sends a
 * comma-joined credential string to UserApi.login, and stores the returned user, the account and
 * the per-platform third-party accounts through UserManager and MyApplication. It then sends a
 * thirdValidate request for an access token. If the server marks the user as new, the login form
 * is hidden and the completion form is shown prefilled; submitting that form calls updateUser and
 * closes the screen with result code 200 on success.
 */
package com.lanlelio.activity.volunteer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

import java.util.List;

/** 志愿者登陆 */

public class VolunteerLogin extends BaseActivity {

	/**
	 * Generated binding for R.layout.volunteer_login, assigned in onCreate and read by every
	 * branch of onClickHandler.
	 */
	VolunteerLoginBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.volunteer_login);
		binding.UIBackView_back.setTitleText(getResources().getString(R.string.volunteer_login));
		binding.UIBackView_back.setAddActivty(this);
		// Binds this activity as the layout's login variable, so layout expressions can reach its
		// public methods such as onClickHandler.
		binding.setLogin(this);
	}

	public void onClickHandler(View v) {
		switch (v.getId()) {
		case R.id.vol_forget_pass_txt: // 忘记密码
			openActivity(VolForgetPassWord.class);
			break;

		case R.id.mst_perfect_btn: // 完善个人
			final String name = binding.nameInput.getText().toString();
			final String mobile = binding.mobileInput.getText().toString();
			final String pswd = binding.pswdInput.getText().toString();

			// Fields are checked in the order name, mobile, password, and only the first empty one
			// produces a toast; nothing is sent unless all three are non-empty.
			if (TextUtils.isEmpty(name)) {
				showToast("请输入用户名");
			} else if (TextUtils.isEmpty(mobile)) {
				showToast("请输入手机号码");
			} else if (TextUtils.isEmpty(pswd)) {
				showToast("请输入密码");
			} else {
				UserApi.getInstance().updateUser(name, pswd, mobile, new HttpCallback() {
					@Override
					public void onSuccess(Object resp) {
						// Success depends on the response code string being "200", not only on
						// onSuccess being called.
						String code = ((MstStringJsonResp) resp).getCode();
						if ("200".equals(code)) {
							// The start-login flag is stored as "1", the in-memory user gets the
							// new name and phone, and name plus password are saved as the account
							// before closing with result 200.
							UserManager.getInstance().saveStartLogin("1");
							MyApplication.getUserInfo().setName(name);
							MyApplication.getUserInfo().setLoginPhone(mobile);
							RstMstAccount account = new RstMstAccount();
							account.setUserName(name);
							account.setUserPassword(pswd);
							UserManager.getInstance().saveMstAccount(account);
							setResult(200);
							finish();
						} else {
							showToast("登录失败:" + code);
						}
					}

					@Override
					public void onStart() {
						loadingView.show();
					}

					@Override
					public void onFinish() {
						loadingView.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String desription, Throwable throwable) {
						showToast("登录失败:" + desription);
						onFinish();
					}
				});
			}
			break;

		case R.id.btn_vol_login: // 登录的时候
			final String loginName = binding.username.getText().toString();
			final String loginPswd = binding.password.getText().toString();

			// An empty username shows an inline error on its holder, focuses the field and returns
			// from onClickHandler without a request; the password check below works the same way.
			if (TextUtils.isEmpty(loginName)) {
				binding.usernameHolder.setErrorEnabled(true);
				binding.usernameHolder.setError(getString(R.string.input_bat_name));
				binding.username.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(loginPswd)) {
				binding.passwordHolder.setErrorEnabled(true);
				binding.passwordHolder.setError(getString(R.string.input_bat_password));
				binding.password.requestFocus();
				return;
			}

			// Joins the fixed platform key, the login name and the password with commas, e.g.
			// user1 and pw1 give key,user1,pw1; the result is sent as the platform argument, with
			// the first two arguments null.
			String platform = new StringBuilder("7EA662CDE7C48E")
					.append(",")
					.append(loginName)
					.append(",")
					.append(loginPswd)
					.toString();
			UserApi.getInstance().login(null, null, platform, "1", new HttpCallback() {
				@Override
				public void onSuccess(Object object) {
					// A failed cast or any other exception in this block is caught and passed to
					// onFailure with status 0, so the user still gets a toast.
					MstJsonResp response = (MstJsonResp) object;
					try {
						RstMstUserInfo userInfo = (RstMstUserInfo) response.getData();
						final String phone = userInfo.getLoginPhone();
						// User info is published app-wide and registered for push before any
						// account is stored.
						MyApplication.setUserInfo(userInfo);
						PushNotifier.getInstance().registerPush(userInfo);

						RstMstAccount account = new RstMstAccount();
						account.setUserName(userInfo.getName());
						account.setUserPassword(loginPswd);
						account.setPushLabel(userInfo.getLabel());
						account.setLoginPhone(phone);
						UserManager.getInstance().saveMstAccount(account);

						// Each token with a known platform key is saved as its own account tagged
						// with that key and the login phone. Only the login platform's token gets
						// the password, and only when its third account equals the login name
						// ignoring case; only that branch stores a non-empty access token.
						List<RstAccessToken> rstAccessToken = userInfo.getThirdToken();
						if (rstAccessToken != null) {
							for (RstAccessToken token : rstAccessToken) {
								if (token.getPlatform() != null
										&& token.getPlatform().equals("7EA662CDE7C48E")) {
									RstMstAccount acount = new RstMstAccount();
									acount.setUserName(token.getThirdAccount());
									acount.setLoginPhone(phone);
									acount.setKeyStr(token.getPlatform());
									if (token.getThirdAccount().equalsIgnoreCase(loginName)) {
										acount.setUserPassword(loginPswd);
									}
									UserManager.getInstance().saveAccount(acount);
									if (!TextUtils.isEmpty(token.getAccessToken())) {
										UserManager.getInstance().saveVolAccessToken(
												token.getAccessToken());
									}

								} else if (token.getPlatform() != null
										&& token.getPlatform().equals("8FA662CDE7C48F")) {
									RstMstAccount acount = new RstMstAccount();
									acount.setUserName(token.getThirdAccount());
									acount.setLoginPhone(phone);
									acount.setKeyStr(token.getPlatform());
									UserManager.getInstance().saveAccount(acount);
								} else if (token.getPlatform() != null) {
									if (token.getPlatform().equals("6ab722ec04340dd9")) {
										RstMstAccount acount = new RstMstAccount();
										acount.setLoginPhone(phone);
										acount.setUserName(token.getThirdAccount());
										acount.setKeyStr(token.getPlatform());
										UserManager.getInstance().saveAccount(acount);
									}
								}
							}
						}

						// 最后登录的用户名字
						MyApplication.saveLastUserName(loginName);

						// Validates the same credentials against the login platform key; a "200"
						// code with non-empty data overwrites the stored access token. The code
						// below does not wait for this answer.
						UserApi.getInstance().thirdValidate(loginName, loginPswd,
								"7EA662CDE7C48E", "null", new HttpCallback() {
									@Override
									public void onSuccess(Object object) {
										String code = ((MstStringJsonResp) object).getCode();
										String accessToken = ((MstStringJsonResp) object).getData();
										if ("200".equals(code) && !TextUtils.isEmpty(accessToken)) {
											UserManager.getInstance().saveVolAccessToken(accessToken);
										}
									}
								});
						// A new user stays here: the login form is hidden and the completion form
						// is filled with the server name and a fixed default password. An existing
						// user closes with result 200.
						if (userInfo.getIsNewUser()) {
							binding.loginLinearLayout.setVisibility(View.GONE);
							binding.perfectLayout.setVisibility(View.VISIBLE);
							binding.nameInput.setText(userInfo.getName());
							binding.pswdInput.setText("888888");
						} else { // 存在该账号
							setResult(200);
							finish();
						}
					} catch (Exception e) {
						String message = "数据处理异常";
						onFailure(0, message, e);
					}
				}

				@Override
				public void onStart() {
					loadingView.show();
				}

				@Override
				public void onFinish() {
					loadingView.dismiss();
				}

				@Override
				public void onFailure(int statusCode, String desription, Throwable throwable) {
					showToast("登录失败:" + desription);
				}
			});

			break;

		default:
			break;
		}
	}
}
