/*
 * Logs a reader in with a username and password and, for a new account, switches the same screen
 * to a form that completes the profile. onClickHandler handles both buttons. The login button
 * validates the fields and calls UserApi.login. Its success callback caches the returned user in
 * MyApplication, registers push, saves the main account and each matching third-party token
 * through UserManager, and also starts a ReadingApi login with the same credentials. The
 * completion button sends updateUser and, on a "200" code, updates the cached user and the saved
 * account. A returning user's login and a successful completion both end with setResult(200) and
 * finish.
 */
package com.lanlelio.activity.mst;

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
import com.lanlelio.imp.model.reading.ReadingApi;
import com.lanlelio.imp.model.reading.RstRLoingInfo;
import com.lanlelio.imp.model.setting.PushNotifier;

import java.util.List;

/**
 * 读者登录
 */
public class VenueLibraryLoginActivity extends BaseActivity {

    /**
     * Generated binding for venue_library_login; it holds the login fields and the
     * profile-completion fields, so both flows read and toggle their views through it.
     */
    VenueLibraryLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (VenueLibraryLoginBinding) DataBindingUtil.setContentView(this, R.layout.venue_library_login);
        binding.backView.setTitleText("读者登录");
        binding.backView.setAddActivty(this);
        // Exposes this activity to the layout's binding expressions; onClickHandler is public so
        // those expressions can reach it.
        binding.setActivity(this);
    }

    public void onClickHandler(View view){
        switch (view.getId()){
            case R.id.btn_vol_login:
                final String username = binding.usernameEdit.getText().toString();
                final String password = binding.passwordEdit.getText().toString();
                // The checks run in order, so only the first empty field gets an error and focus;
                // a wrong but non-empty password is left for the server to reject.
                if (TextUtils.isEmpty(username)) {
                    binding.usernameHolder.setErrorEnabled(true);
                    binding.usernameHolder.setError(getString(R.string.input_bat_name));
                    binding.usernameEdit.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    binding.passwordHolder.setErrorEnabled(true);
                    binding.passwordHolder.setError(getString(R.string.input_bat_password));
                    binding.passwordEdit.requestFocus();
                } else {
                    String platformKey = "8FA662CDE7C48F";
                    // The credentials go out as one comma-joined string: for username ab and
                    // password 12 it is the key followed by ",ab,12".
                    String thirdInfo = platformKey + "," + username + "," + password;
                    String entryType =  "1";
                    // The first two arguments are sent empty and entryType is "1"; onStart and
                    // onFinish below show and hide the shared loadingView around the request.
                    UserApi.getInstance().login("","",thirdInfo,entryType, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            MstJsonResp mstJsonResp = (MstJsonResp) o;
                            // A second login runs against ReadingApi with the same credentials;
                            // its callback overrides nothing, so its result is not read here.
                            ReadingApi.getInstance().login(username, password, new HttpCallback<RstRLoingInfo>() {
                            });
                            // Any exception from here on, such as data that is not an
                            // RstMstUserInfo or a null field, is caught below and shown as a retry
                            // toast, and anything already saved before the throw stays saved.
                            try {
                                RstMstUserInfo rstMstUserInfo = (RstMstUserInfo) mstJsonResp.getData();
                                // MyApplication keeps this object as the current user; the
                                // completion step later renames it in place through getUserInfo().
                                MyApplication.setUserInfo(rstMstUserInfo);
                                final String loginPhone = rstMstUserInfo.getLoginPhone();
                                PushNotifier.getInstance();
                                PushNotifier.registerPush(rstMstUserInfo);

                                // The main account record carries the name, push label and login
                                // phone; it is saved again after profile completion with only name
                                // and phone.
                                RstMstAccount mstAccount= new RstMstAccount();
                                mstAccount.setUserName(rstMstUserInfo.getName());
                                mstAccount.setPushLabel(rstMstUserInfo.getLabel());
                                mstAccount.setLoginPhone(loginPhone);
                                UserManager.getInstance().saveMstAccount(mstAccount);

                                List<RstAccessToken> tokenList = rstMstUserInfo.getThirdToken();
                                // A null token list counts as empty. Each token is matched by its
                                // platform string, and tokens with a null or unknown platform are
                                // skipped.
                                int i,len = tokenList == null ? 0 : tokenList.size();
                                for (i = 0; i < len; i++) {
                                    RstAccessToken rat = tokenList.get(i);
                                    // VolDoauthActivity looks up its bound accounts under this
                                    // same key, so tokens saved here appear in its list.
                                    if (rat.getPlatform() != null && rat.getPlatform().equals("7EA662CDE7C48E")) {
                                        RstMstAccount rstMstAccount = new RstMstAccount();
                                        rstMstAccount.setUserName(rat.getThirdAccount());
                                        rstMstAccount.setKeyStr(rat.getPlatform());
                                        rstMstAccount.setLoginPhone(loginPhone);
                                        UserManager.getInstance().saveAccount(rstMstAccount);
                                    }else if (rat.getPlatform() != null && rat.getPlatform().equals("8FA662CDE7C48F")) {
                                        RstMstAccount rstMstAccount = new RstMstAccount();
                                        rstMstAccount.setUserName(rat.getThirdAccount());
                                        rstMstAccount.setKeyStr(rat.getPlatform());
                                        rstMstAccount.setLoginPhone(loginPhone);
                                        rstMstAccount.setUserPassword(password);
                                        UserManager.getInstance().saveAccount(rstMstAccount);
                                    }else if (rat.getPlatform() != null && rat.getPlatform().equals("6ab722ec04340dd9")) {
                                        RstMstAccount rstMstAccount = new RstMstAccount();
                                        rstMstAccount.setUserName(rat.getThirdAccount());
                                        rstMstAccount.setLoginPhone(loginPhone);
                                        rstMstAccount.setKeyStr(rat.getPlatform());
                                        UserManager.getInstance().saveAccount(rstMstAccount);
                                    }
                                }

                                // A new user is not finished here. The login panel is hidden and
                                // the completion panel shown, with the server's name and a fixed
                                // default password filled in, and the screen waits for
                                // mst_perfect_btn.
                                if (rstMstUserInfo.getIsNewUser()) {
                                    binding.loginLinearLayout.setVisibility(View.GONE);
                                    binding.perfectLayout.setVisibility(View.VISIBLE);
                                    binding.nameEdit.setText(rstMstUserInfo.getName());
                                    binding.pswdEdit.setText("888888");
                                } else {
                                    // Result code 200 marks a completed login; the completion flow
                                    // below returns the same code.
                                    setResult(200);
                                    finish();
                                }
                            }catch (Exception exe){
                                exe.printStackTrace();
                                showToast("登录失败，请重试");
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadingView.dismiss();
                        }
                    });
                }
                break;
            case R.id.mst_perfect_btn:
                final String name = binding.nameEdit.getText().toString();
                final String phone =  binding.mobileEdit.getText().toString();
                final String pswd =  binding.pswdEdit.getText().toString();
                // Checked in order name, phone, password, and only the first missing one is
                // toasted.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(pswd)) {
                    showToast("请输入密码");
                } else {
                    // updateUser takes name, password and phone in that order; unlike the login
                    // callback, these overrides do not call super.
                    UserApi.getInstance().updateUser(name, pswd, phone, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            MstStringJsonResp mstStringJsonResp = (MstStringJsonResp) o;
                            // Only a "200" code applies the change; any other code leaves the form
                            // open with no message.
                            if ("200".equals(mstStringJsonResp.getCode())) {
                                // The cached user is renamed in place. The saved main account is
                                // rewritten with name and phone, while the push label set at login
                                // is not set on this new record.
                                MyApplication.getUserInfo().setName(name);
                                RstMstAccount rstMstAccount = new RstMstAccount();
                                rstMstAccount.setUserName(name);
                                rstMstAccount.setLoginPhone(phone);
                                UserManager.getInstance().saveMstAccount(rstMstAccount);
                                setResult(200);
                                finish();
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
                    });
                }
                break;
        }
    }
}
