/*
 * Login screen that checks the username and password fields, sends them through UserApi's login
 * call and, on success, stores the returned user info, registers push, saves the app account plus
 * one account per third-party token, records the auto-login choice, then closes with result code
 * 1. Other buttons open registration or password recovery, or launch three alternative login
 * screens with request code 200. When one of those comes back with result code 200, this screen
 * also closes with result 1. The binding is created in onCreate, and every click handler reads its
 * views through it.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.Home;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.volunteer.VolunteerLogin;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.imp.model.mst.RstAccessToken;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.util.qiqu.CustomerServiceHelper;

import java.util.List;

/**
 * @description：登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    MstLoginBinding binding;
    /**
     * Read once when the activity object is constructed, from the account UserManager has stored,
     * and handed to the layout binding in onCreate.
     */
    RstMstAccount account = UserManager.getInstance().getMstAccount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both inflates mst_login and returns the generated binding, so onClick
        // depends on this assignment having run.
        binding = DataBindingUtil.setContentView(this, R.layout.mst_login);
        // The navigation bar, the main layout and the back image all route their clicks to this
        // class's onClick.
        binding.backNavigation.setClickHandler(this);
        binding.setActivity(this);
        binding.setClickHandler(this);
        binding.setAccount(account);
        binding.backNavigation.titleText.setText("登录");
        binding.backNavigation.rightText.setText("注册");
        binding.backNavigation.rightText.setVisibility(View.VISIBLE);
        findViewById(R.id.back_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //忘记密码
            case R.id.mst_find_pwd:
                openActivity(ForgetPassWordActivity.class);
            case R.id.back_image: {
                finish();
                break;
            }
            //登录
            case R.id.mst_login: {
                final String name = binding.usernameEdit.getText().toString();
                final String pwd = binding.passwordEdit.getText().toString();
                // Only the first empty field is flagged: with both empty, just the username shows
                // an error and takes focus.
                if (TextUtils.isEmpty(name)) {
                    binding.usernameHolder.setErrorEnabled(true);
                    binding.usernameHolder.setError(getString(R.string.input_bat_name));
                    binding.usernameEdit.requestFocus();
                } else if (TextUtils.isEmpty(pwd)) {
                    binding.passwordHolder.setErrorEnabled(true);
                    binding.passwordHolder.setError(getString(R.string.input_bat_password));
                    binding.passwordEdit.requestFocus();
                } else {
                    UserApi.getInstance().appLogin(name, pwd, "", new HttpCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // The cast sits outside the try block, so only failures from the later
                            // steps are caught and shown as a toast.
                            MstJsonResp resp = (MstJsonResp) obj;
                            try {
                                RstMstUserInfo userInfo = (RstMstUserInfo) resp.getData();
                                MyApplication.setUserInfo(userInfo);
                                PushNotifier.getInstance().registerPush(userInfo);
                                //当前app账号
                                RstMstAccount mst = new RstMstAccount();
                                mst.setUserName(name);
                                mst.setLoginPhone(userInfo.getLoginPhone());
                                mst.setUserPassword(pwd);
                                mst.setPushLabel(userInfo.getLabel());
                                UserManager.getInstance().saveMstAccount(mst);
                                //第三方账号存储
                                List<RstAccessToken> thirdToken = userInfo.getThirdToken();
                                // Each third-party token becomes its own saved account, named by
                                // its third-party account, keyed by its platform and sharing the
                                // user's login phone.
                                for (int i = 0, size = thirdToken.size(); i < size; i++) {
                                    RstAccessToken te = thirdToken.get(i);
                                    RstMstAccount account = new RstMstAccount();
                                    account.setUserName(te.getThirdAccount());
                                    account.setLoginPhone(userInfo.getLoginPhone());
                                    account.setKeyStr(te.getPlatform());
                                    UserManager.getInstance().saveAccount(account);

                                }
                                // 是否自动登录
                                if (binding.loginCheckBox.isChecked()) {
                                    UserManager.getInstance().saveStartLogin("1");
                                } else {
                                    UserManager.getInstance().saveStartLogin("0");
                                }
                                // A missing login phone opens the profile screen, but login still
                                // completes, because the steps below run either way.
                                if (TextUtils.isEmpty(userInfo.getLoginPhone())) {
                                    showToast("请完善个人信息");
                                    openActivity(UserInfoHomeDetailActivity.class);
                                }
                                CustomerServiceHelper.logoutAndReset();
                                // Result code 1 with no data is what the activity that started
                                // this one receives after a direct login.
                                setResult(1);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("登录异常:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onStart() {
                            // onStart shows the loading view and onFinish dismisses it, so it
                            // covers the request on both success and failure.
                            loadingView.show();
                        }

                        @Override
                        public void onFailure(int statusCode, String string,
                                              Throwable throwable) {
                            // The failure message text is shown as received.
                            showToast("登录异常:" + string);
                        }

                        @Override
                        public void onFinish() {
                            loadingView.dismiss();
                        }

                    });
                }
            }
            break;

            // 注册
            case R.id.right_txt:
                openActivity(RegisteredActivity.class);
                break;

            // 志愿者登录
            case R.id.mst_vol_login: {
                Intent intent = new Intent(LoginActivity.this, VolunteerLogin.class);
                // All three alternative logins share request code 200, so onActivityResult cannot
                // tell which one returned.
                startActivityForResult(intent, 200);
            }
            break;

            // 公共阅读室登录
            case R.id.mst_read_login: {
                Intent intent = new Intent(LoginActivity.this, VenueLibraryLoginActivity.class);
                startActivityForResult(intent, 200);
            }
            break;
            // 校内管理登录
            case R.id.mst_school_login: {
                Intent intent = new Intent(LoginActivity.this, SchoolLoginActivity.class);
                startActivityForResult(intent, 200);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成功登录获取: the three logins answer 200 only when the user logged in
        if (requestCode == 200 && resultCode == 200) {
            Intent intent = new Intent(this, Home.class);
            // Returns the same code 1 as a direct login, but here with a Home intent attached as
            // the result data.
            setResult(1, intent);
            finish();
        } else if (requestCode == 201) {
            finish();
        }
    }

}
