/*
 * Registration screen that requests a verification code for the entered mobile number and checks
 * the mobile, password and code fields. The verify-code button asks UserApi for a code only while
 * the CodeTimer is stopped. On success the timer starts, and this activity, as the timer's
 * CountdownListener, writes each tick and the final label onto that button. The submit button
 * validates the inputs in order and stops with a toast at the first one that fails. The agreement
 * text opens WebActivity on the protocol page.
 */
package com.lanlelio.activity.mst;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.account.UserApi;
import com.lanlelio.util.CodeTimer;
import com.lanlelio.view.UIBackView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener, CodeTimer.CountdownListener {


    private Button verifyCodeButton;
    private Button submitButton;
    private EditText mobileInput;
    EditText pwdInput;
    private EditText codeInput;
    private UIBackView backView;

    /**
     * Created with this activity as its listener. Its stopped flag gates code requests, so a tap
     * while the countdown runs does nothing.
     */
    CodeTimer timer;
    ToggleButton qyfwToggle;
    private CheckBox showPwdCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mst_registered);
        backView = (UIBackView) findViewById(R.id.back);
        backView.setTitleText("新用户注册");
        backView.setAddActivty(this);
        backView.setRightBtnIsVisbile(View.GONE);
        submitButton = (Button) findViewById(R.id.mst_registered__submit);
        submitButton.setOnClickListener(this);
        verifyCodeButton = (Button) findViewById(R.id.mst_registered_verifycode);
        verifyCodeButton.setOnClickListener(this);
        mobileInput = (EditText) findViewById(R.id.mst_registered_mobile);
        pwdInput = (EditText) findViewById(R.id.mst_registered__pwd);
        codeInput = (EditText) findViewById(R.id.mst_registered_yzm);
        TextView xyText = (TextView) findViewById(R.id.mst_registered_xy);
        // Underlines the agreement text to mark it as a link; the tap is handled in onClick.
        xyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        xyText.setOnClickListener(this);
        timer = new CodeTimer(this);
        qyfwToggle = (ToggleButton) findViewById(R.id.open_qyfw);
        showPwdCheck = (CheckBox) findViewById(R.id.show_pwd);
        // Changing the transformation method resets the caret, so setSelection moves it back to
        // the end of the typed password.
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdInput.setSelection(pwdInput.getText().length());
            }
        });
        qyfwToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qyfwToggle.isChecked();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and frees the timer when the screen is destroyed.
        timer.cancelTimer();
        timer.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mst_registered_verifycode:
                if (timer.stopped) {
                    String mobile = mobileInput.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        showToast("请输入手机号");
                        return;
                    }
                    // The timer starts only after the server accepts the request. A failure
                    // cancels the timer and shows the server message after the prefix.
                    UserApi.getInstance().getValidateCode(mobile, 1, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            timer.start();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg, Throwable throwable) {
                            timer.cancelTimer();
                            showToast("获取验证码失败:" + msg);
                        }
                    });
                }
                break;
            case R.id.mst_registered__submit:
                // Values are trimmed, so a field holding only spaces counts as empty.
                String mobile = mobileInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入新密码");
                    return;
                }
                // Rule: 8 to 12 characters, letters and digits only, and at least one lowercase
                // letter, one uppercase letter and one digit. For example "Abc12345" has length 8,
                // matches [A-Za-z0-9]+ and finds all three classes, so it passes. "abc12345" fails
                // because m1.find() finds no uppercase, and "Abc_1234" fails the
                // letters-and-digits check.
                boolean pwdlength = pwd.length() < 8 || pwd.length() > 12;
                boolean isMatcherPwd = !pwd.matches("[A-Za-z0-9]+");
                Pattern p0 = Pattern
                        .compile("[a-z]+");//包含小写字母
                Pattern p1 = Pattern
                        .compile("[A-Z]+");//包含大写字母
                Pattern p2 = Pattern
                        .compile("[0-9]+");//包含数字
                Matcher m0 = p0.matcher(pwd);
                Matcher m1 = p1.matcher(pwd);
                Matcher m2 = p2.matcher(pwd);
                if (pwdlength || isMatcherPwd || (!m0.find() || !m1.find() || !m2.find())) {
                    showToast("由8至12位阿拉伯数字和英文字母组成 必须同时包含1位以上阿拉伯数字、1位以上大写英文字母、1位以上小写英文字母");
                    return;
                }
                // The code is checked last, so a missing code is reported only once mobile and
                // password are valid.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                break;
            case R.id.mst_registered_xy:
                String title = getResources().getString(R.string.register_xy);
                Intent intent = new Intent(RegisteredActivity.this, WebActivity.class);
                // Passes the protocol page under rootUrl and the agreement title as the url and
                // title extras.
                intent.putExtra("url", ServerConfig.rootUrl + "protocal.html");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTick(String tick) {
        verifyCodeButton.setText("(" + tick + ")");
    }

    @Override
    public void onFinish() {
        verifyCodeButton.setText("重新获取");
    }
}
