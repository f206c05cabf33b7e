/*
 * Sign-up screen for one activity. It shows the theme passed in the Intent and collects name,
 * birthday, ID number, phone, address and gender. On submit it validates them and, after a
 * confirmation dialog, sends them with the activity id through VolActivityService.registration.
 * Success and failure both open VolunteerRegistResult with a flag, adding the failure message on
 * failure, and then close this screen. The login text switches to VolunteerLogin, and the birthday
 * field opens a wheel date picker whose choice returns through onDateSelected.
 */
package com.lanlelio.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.vol.VolActivityService;
import com.lanlelio.util.DatePickerDialog;
import com.lanlelio.util.RegexUtils;
import com.lanlelio.view.UIBackView;
import com.lanlelio.widget.ContactsDialog;
import com.lanlelio.widget.WheelDateDialog;

public class VolunteerRegistration extends BaseActivity implements View.OnClickListener, WheelDateDialog.OnDateSelectedListener {
    private UIBackView backView;
    private TextView titleText;
    private TextView loginText;
    private Button submitButton;
    private TextView themeText;
    TextView realNameText;
    TextView phoneText;
    TextView birthdayText ;
    TextView idCardText;
    TextView addressText;
    RadioGroup genderGroup;
    String actId; //活动id
    /**
     * Arrives from the Intent and is replaced by the failure message before being passed on to the
     * result screen.
     */
    String sincerityReq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vol_registration);
        backView = (UIBackView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title_txt);
        loginText = (TextView) findViewById(R.id.vol_login_txt);
        themeText = (TextView) findViewById(R.id.vol_regist_act_theme_txt);
        phoneText= (TextView)findViewById(R.id.vol_profile_regist_phone);
        submitButton= (Button) findViewById(R.id.registration);
        realNameText= (TextView) findViewById(R.id.vol_profile_regist_real_nameEd);
        birthdayText= (TextView) findViewById(R.id.vol_profile_regist_data_txt);
        idCardText= (TextView)findViewById(R.id.vol_profile_regist_cidEd);
        addressText= (TextView) findViewById(R.id.vol_profile_regist_cont_addr);
        genderGroup= (RadioGroup) findViewById(R.id.genderRadio);

        backView.setAddActivty(this);
        titleText.setText("活动报名");

        // The Intent extras read here are act_theme, actId and actSincerityreq, so the launching
        // screen must use these keys.
        String actTheme= getIntent().getStringExtra("act_theme");
        actId= getIntent().getStringExtra("actId");
        sincerityReq= getIntent().getStringExtra("actSincerityreq");
        themeText.setText(actTheme);
        loginText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        // The checks run in a fixed order and only the first failing one shows a toast, so the
        // user fixes one field at a time.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(realNameText.getText().toString().trim())){
                    showToast("请输入真实姓名");
                }else if(TextUtils.isEmpty(birthdayText.getText().toString().trim())){
                    showToast("请选择出生年月");
                }else if(TextUtils.isEmpty(idCardText.getText().toString().trim())){
                    showToast("请输入身份证号码");
                }else if(!RegexUtils.matches("(^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$)",idCardText.getText().toString().trim())){
                    showToast("请输入有效身份证号码");
                }else if(TextUtils.isEmpty(phoneText.getText().toString().trim())){
                    showToast("请输入手机号码");
                }else if(!(phoneText.getText().toString().trim().length()==11&&phoneText.getText().toString().trim().startsWith("1"))){
                    showToast("请输入有效手机号码");
                }else if(TextUtils.isEmpty(addressText.getText().toString().trim())){
                    showToast("请输入联系地址");
                }else{
                    ContactsDialog callDialog;
                    callDialog = new ContactsDialog(VolunteerRegistration.this);
                    callDialog.show();
                    callDialog.setContentText("确定报名参加这次活动吗?");
                    callDialog.setCancelText("取消");
                    callDialog.setCallText("确定");
                    callDialog.callListener = new ContactsDialog.OnCallListener() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onCall() {
                                    // The fields are read again here and not captured before the
                                    // dialog, so any edits made while it is open are what gets
                                    // sent.
                                    String realNameStr = realNameText.getText().toString().trim();
                                    String idCardStr = idCardText.getText().toString().trim();
                                    String phoneStr = phoneText.getText().toString().trim();
                                    String addressStr= addressText.getText().toString().trim();
                                    String birthdayStr= birthdayText.getText().toString().trim();
                                    // Gender defaults to 0 unless the male button is checked, so a
                                    // group with nothing checked also sends 0.
                                    String sex= "0";
                                    if(genderGroup.getCheckedRadioButtonId() == R.id.male){
                                        sex= "1";
                                    }

                                    VolActivityService.getInstance().registration(actId, realNameStr, idCardStr, birthdayStr, addressStr, phoneStr, sex, new HttpCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            showToast("报名成功!");
                                            Intent intent = new Intent(VolunteerRegistration.this, VolunteerRegistResult.class);
                                            intent.putExtra("flag", true);
                                            startActivity(intent);
                                            finish();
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
                                        public void onFailure(int errorNo, String strMsg, Throwable t) {
                                            sincerityReq=strMsg;
                                            Intent intent = new Intent(VolunteerRegistration.this, VolunteerRegistResult.class);
                                            intent.putExtra("flag", false);
                                            intent.putExtra("actSincerityreq", sincerityReq);
                                            startActivity(intent);
                                            finish();
                                        }

                                    });
                                }
                            };
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vol_login_txt:
                startActivity(new Intent(this, VolunteerLogin.class));
                // Finishing removes this screen from the back stack, so leaving the login screen
                // does not return here.
                finish();
                break ;
            case R.id.vol_profile_regist_data_txt:
               // The picker object is not kept. Only its wheel dialog's listener is set to this
               // activity, which receives the choice in onDateSelected.
               new DatePickerDialog(this).dateWheelDialog.dateListener = this;
                break;
        }
    }


    @Override
    public final void onDateSelected(String date) {
        // The chosen string is shown as is and is later sent unchanged as the birthday.
        birthdayText.setText(date);
    }
}
