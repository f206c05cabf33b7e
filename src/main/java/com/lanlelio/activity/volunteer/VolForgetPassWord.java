/*
 * Resets a volunteer's password in three steps. When the ID card field loses focus, the phone
 * number on file is looked up and written into phoneText by PhoneLookupCallback. The verify-code
 * button checks that phone and requests an SMS code; a successful request starts CodeTimer, whose
 * onTick and onFinish callbacks relabel the button. Submit checks every field in a fixed order and
 * sends the reset with an MD5 signature, closing the screen on success. onDestroy stops and
 * releases the timer.
 */
package com.lanlelio.activity.volunteer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.CodeTimer;
import com.lanlelio.util.Md5Utils;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.view.UIBackView;

import java.util.regex.Pattern;

/**
 * 志愿宝忘记密码
 */
public class VolForgetPassWord extends BaseActivity implements OnClickListener, CodeTimer.CountdownListener {

    private UIBackView backView;
    private Button submitButton;
    private EditText nameEdit, newPwdEdit, confirmPwdEdit, verifyCodeEdit;

    private String realName, verifyCode, password, confirmPassword, phone, idCard;
    private Button verifyCodeButton;
    EditText cidEdit;

    private Context context;
    /**
     * This is package-visible so PhoneLookupCallback can write the looked-up number into it. Both
     * the code request and the final submit read the phone from here, not from user input.
     */
    TextView phoneText;

    CodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volunteer_forget_pass);
        this.backView = (UIBackView) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.btn_vol_fogetPwd);

        // 获取身份证号码
        cidEdit = (EditText) findViewById(R.id.editfogetPwd_cid);
        // 获取姓名
        nameEdit = (EditText) findViewById(R.id.editfogetPwd_name);
        // 新密码
        newPwdEdit = (EditText) findViewById(R.id.editfogetPwd_new_pwd);
        // 确认密码
        confirmPwdEdit = (EditText) findViewById(R.id.ComfirmPwd_new_pwd);
        // 电话
        phoneText = (TextView) findViewById(R.id.vol_forget_phone);

        verifyCodeEdit = (EditText) this.findViewById(R.id.editfoget_verifyCode);
        verifyCodeButton = (Button) this.findViewById(R.id.vol_forget_verifycode);
        verifyCodeButton.setOnClickListener(this);
        // The activity itself is the CountdownListener, so the timer's ticks arrive at this
        // class's onTick and onFinish.
        codeTimer = new CodeTimer(this);
        context = this;
        this.backView.setTitleText(getResources().getString(R.string.retrieve_password));
        this.backView.setAddActivty(this);
        this.backView.setRightBtnIsVisbile(View.VISIBLE);
        this.backView.setFalg(5);
        // loadingView is not declared here. It is shared with PhoneLookupCallback and the reset
        // callback, which show and dismiss it.
        loadingView = new LoadingDialog(this);
        cidEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup fires on every focus loss, even with an empty field, and each reply
                // overwrites phoneText.
                if (!hasFocus) {
                    VolActivityService.getInstance().findPhoneByCardID(cidEdit.getText().toString().trim(), new PhoneLookupCallback(VolForgetPassWord.this));
                }
            }
        });
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_forget_verifycode:
                // This local shadows the phone field. Only submit stores into this.phone.
                String phone = phoneText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    this.showToast("请输入手机号");
                    return;
                }
                // Accepts 11 digits with an allowed prefix: 13x, 15x except 154, 18x except 181
                // and 184, 170 to 178, or 147. For example, 13812345678 matches and 15412345678
                // does not.
                if (!Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$").matcher(phone).matches()) {
                    this.showToast("请输入正确的手机号");
                    return;
                }
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable at once.
                VolActivityService.getInstance().getPhoneActiveCode(phone, new HttpCallback() {

                    @Override
                    public void onSuccess(Object t) {
                        codeTimer.start();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        codeTimer.cancelTimer();
                        showToast("获取验证码失败:" + strMsg);
                    }

                });
                break;

            case R.id.btn_vol_fogetPwd:

                idCard = cidEdit.getText().toString().trim();
                realName = nameEdit.getText().toString().trim();
                password = newPwdEdit.getText().toString().trim();
                verifyCode = verifyCodeEdit.getText().toString().trim();
                confirmPassword = confirmPwdEdit.getText().toString().trim();
                // This is the field, not the local from the other case, so the phone sent with the
                // reset is whatever the lookup last wrote.
                this.phone = phoneText.getText().toString().trim();

                if (TextUtils.isEmpty(idCard)) {
                    this.showToast("请输入身份证号");
                    return;
                }
                // Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X or x.
                if (!Pattern.compile("(^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$)").matcher(idCard).matches()) {
                    this.showToast("请输入有效的身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    this.showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    this.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    this.showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    this.showToast("确认密码不能为空");
                    return;
                }
                // The length rules are split around the equality check. A 25-character password
                // with a different confirmation reports the mismatch, not the length. Accepted
                // passwords are 9 to 20 characters after trimming.
                if (password.length() < 9) {
                    this.showToast("密码长度必须大于等于9位");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    this.showToast("确认密码与新密码不一致");
                    return;
                }
                if (password.length() > 20) {
                    this.showToast("密码长度必须小于等于20位");
                    return;
                }

                // Only the real name, followed by a fixed string, is hashed for the signature. The
                // other fields are sent unsigned.
                String signature = Md5Utils.md5(realName + "<SIGNATURE_SALT>");
                VolActivityService.getInstance().RstPass(idCard, realName, password, verifyCode, signature, this.phone, new HttpCallback() {

                    @Override
                    public void onSuccess(Object t) {
                        VolForgetPassWord.this.showToast("密码修改成功");
                        // The screen closes only on success. On failure the form stays filled so
                        // the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        VolForgetPassWord.this.showToast(strMsg);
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

                break;
        }
    }

    @Override
    public void onTick(String restSeconds) {
        // restSeconds comes from CodeTimer already as text and is shown in parentheses in place of
        // the button label.
        verifyCodeButton.setText("(" + restSeconds + ")");
    }

    @Override
    public void onFinish() {
        // This is the countdown's end, not an HTTP callback. The label change shows the user a new
        // code may be requested.
        verifyCodeButton.setText("重新获取");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before release so no tick reaches the button after the activity
        // is gone.
        codeTimer.cancelTimer();
        codeTimer.release();
    }

}
