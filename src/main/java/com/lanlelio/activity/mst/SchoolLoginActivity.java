/*
 * Signs the user in with third-party credentials and turns the reply into locally stored accounts.
 * A click on the login button checks the two fields, then sends them to UserApi.login as one
 * comma-joined string with a third-party flag. On code "200" it starts a signed login, registers
 * push for the returned user info, and saves the main account plus the matching third-party
 * tokens. A new user is then shown a second form whose submit calls updateUser. Otherwise, and
 * also after that form succeeds, the activity sets result 200 and finishes.
 */
package com.lanlelio.activity.mst;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.medical.RstSchool;
import com.lanlelio.imp.model.mst.RstAccessToken;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.setting.PushNotifier;
import com.lanlelio.util.DateHelper;
import com.lanlelio.util.JsonUtils;

import org.json.JSONObject;

import java.util.List;

public class SchoolLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Generated by Android data binding from the school_login layout; the views used below are its
     * fields.
     */
    SchoolLoginBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.school_login);
        binding.backView.setTitleText("宝安家校登录");
        binding.backView.setAddActivty(this);
        // Routes the layout's click bindings to onClick, which dispatches on the view id.
        binding.setClickHandler(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vol_login: {
                // username is read from passwordEdit and password from usernameEdit, and the
                // checks below keep that pairing: an empty username flags usernameHolder but
                // focuses passwordEdit, the field it was read from.
                final String username = binding.passwordEdit.getText().toString();
                final String password = binding.usernameEdit.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    binding.usernameHolder.setErrorEnabled(true);
                    binding.usernameHolder.setError(getString(R.string.input_bat_name));
                    binding.passwordEdit.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    binding.passwordHolder.setErrorEnabled(true);
                    binding.passwordHolder.setError(getString(R.string.input_bat_password));
                    binding.usernameEdit.requestFocus();
                } else {
                    // The fixed key, the username and the password are joined with commas. For
                    // example, username abc and password 123 give the key followed by ",abc,123".
                    // The first two arguments go as empty strings and isThirdLogin as "1".
                    final String isThirdLogin ="1";
                    String thirdInfo = "6a6d3fa3b4311fba"+","+username+","+password;
                    UserApi.getInstance().login("","",thirdInfo, isThirdLogin, new HttpCallback() {
                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hide();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            MstJsonResp resp = (MstJsonResp) o;
                            // Any code other than "200" shows a failure toast and returns, so the
                            // account handling after this if runs only for a successful login.
                            if ("200".equals(resp.getCode())) {
                                // Started without waiting. Its callback parses the response field
                                // the same way as the binding screen: it fills MyApplication on
                                // "1" and shows a toast on "0", on other values or on parse
                                // errors. The code below runs at once.
                                UserApi.getInstance().loginWithSign(username, password, new HttpCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        String str = (String) o;
                                        try {
                                            JSONObject json = new JSONObject(str);
                                            String resprs = json.getString("response");

                                            if (resprs.equals("1")) {
                                                String userInfoJson = JsonUtils.getDataField(str);
                                                RstSchool student = JSON.parseObject(userInfoJson, RstSchool.class);
                                                if (student != null) {
                                                    MyApplication.setUserName(student.getUrl());
                                                    MyApplication.setOrganizationId(student.getValidtime());
                                                    MyApplication.setLastPassword(DateHelper.formatNow(DateHelper.pattern));
                                                }
                                            } else if (resprs.equals("0")) {

                                                Toast.makeText(MyApplication.getAppContext(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
                                            } else {

                                                Toast.makeText(MyApplication.getAppContext(), "其他错误", Toast.LENGTH_SHORT).show();
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(MyApplication.getAppContext(), "其他错误", Toast.LENGTH_SHORT).show();

                                        }


                                    }

                                });
                            } else {
                                showToast("登录失败");
                                return;
                            }
                                try {

                                    // Casts the response data to RstMstUserInfo. Data of another
                                    // type, null data or a null token list throws inside this try
                                    // and ends in the login-failure toast.
                                    RstMstUserInfo info = (RstMstUserInfo) resp.getData();
                                    PushNotifier.getInstance().registerPush(info);
                                    RstMstAccount account = new RstMstAccount();
                                    String phone =info.getLoginPhone();
                                    // Stores the user info in MyApplication; the completion form
                                    // later updates its name through MyApplication.getUserInfo.
                                    MyApplication.setUserInfo(info);

                                    account.setUserName(info.getName());
                                    account.setPushLabel(info.getLabel());
                                    account.setLoginPhone(info.getLoginPhone());
                                    // The main account keeps the name, push label and login phone.
                                    UserManager.getInstance().saveMstAccount(account);
                                    List<RstAccessToken> thirds = info.getThirdToken();
                                    // Each token with one of three platform values becomes a
                                    // stored account holding the token's third account, the main
                                    // login phone and the platform as its key. Tokens with a null
                                    // or other platform are skipped. Only the fixed-key platform
                                    // also stores the password entered here.
                                    for (int i = 0, size = thirds.size(); i < size; i++) {
                                        RstAccessToken token = thirds.get(i);
                                        if (token.getPlatform() != null && token.getPlatform().equals("7EA662CDE7C48E")) {
                                            RstMstAccount account2 = new RstMstAccount();
                                            account2.setUserName(token.getThirdAccount());
                                            account2.setLoginPhone(phone);
                                            account2.setKeyStr(token.getPlatform());
                                            UserManager.getInstance().saveAccount(account2);
                                        } else if (token.getPlatform() != null && token.getPlatform().equals("8FA662CDE7C48F")) {
                                            RstMstAccount account2 = new RstMstAccount();
                                            account2.setLoginPhone(phone);
                                            account2.setUserName(token.getThirdAccount());
                                            account2.setKeyStr(token.getPlatform());
                                            UserManager.getInstance().saveAccount(account2);
                                        } else if (token.getPlatform() != null && token.getPlatform().equals("6a6d3fa3b4311fba")) {
                                            RstMstAccount account2 = new RstMstAccount();
                                            account2.setLoginPhone(phone);
                                            account2.setUserName(token.getThirdAccount());
                                            account2.setKeyStr(token.getPlatform());
                                            account2.setUserPassword(password);
                                            UserManager.getInstance().saveAccount(account2);
                                        }
                                    }
                                    // A new user sees the completion form, prefilled with the
                                    // returned name and a fixed default password. Other users
                                    // finish straight away with result 200 for the caller.
                                    if (info.getIsNewUser()) {//创建了用户
                                        binding.loginLinearLayout.setVisibility(View.GONE);
                                        binding.perfectLayout.setVisibility(View.VISIBLE);
                                        binding.nameEdit.setText(info.getName());
                                        binding.pswdEdit.setText("888888");

                                    } else {
                                        setResult(200);
                                        finish();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("登录失败");
                                }
                            }

                    });
                }
            }break;

            case R.id.mst_perfect_btn:
                // Name, mobile and password must all be non-empty, checked in that order, before
                // updateUser is called.
                final String name = binding.nameEdit.getText().toString();
                String mobile = binding.mobileEdit.getText().toString();
                String pwd = binding.pswdEdit.getText().toString();
                if(TextUtils.isEmpty(name)){
                    showToast("请输入用户名");
                }else if(TextUtils.isEmpty(mobile)){
                    showToast("请输入手机号码");
                }else if(TextUtils.isEmpty(pwd)){
                    showToast("请输入密码");
                }else{

                    UserApi.getInstance().updateUser(name, pwd, mobile, new HttpCallback() {

                        @Override
                        public void onStart() {
                            loadingView.show();
                        }

                        @Override
                        public void onFinish() {
                            loadingView.hide();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // On code "200" the cached user info gets the new name, a main account
                            // holding only that name is saved, and the activity sets result 200
                            // and finishes. Any other code only hides the loading view through
                            // onFinish and leaves the form open.
                            if ("200".equals(((MstStringJsonResp) o).getCode())) {
                                MyApplication.getUserInfo().setName(name);
                                RstMstAccount account = new RstMstAccount();
                                account.setUserName(name);
                                UserManager.getInstance().saveMstAccount(account);
                                setResult(200);
                                finish();
                            }
                        }


                    });

                }

                break;
            default:
                break;

        }
    }
}
