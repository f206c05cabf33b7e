/*
 * Shows a login form whose labels, hints and back end depend on a login type of 1, 2 or 3, and
 * prefills the account field. On submit it checks both fields, then calls the matching API with a
 * callback that holds this dialog, uses its showToast and callback members, and closes it when the
 * reply arrives. Any other type keeps the layout's default labels and makes the login button do
 * nothing.
 */
package com.lanlelio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.model.mst.UserApi;
import com.lanlelio.imp.model.reading.ReadingApi;

public final class LoginDialog extends Dialog{
    private static int dialogStyle = R.style.dialog;
    private Context context;
    private TextView nameLabel;
    private TextView pwdLabel;
    private EditText nameEdit;
    private EditText pwdEdit;
    private String presetAccount;
    private int loginType;
    /**
     * Package-private so the reply callbacks can call notifyUpdate after a successful login; it
     * may be null, which they check.
     */
    CallbackStub callback;



    /**
     * loginType selects the form and the API (1, 2 or 3); presetAccount is placed in the name
     * field when the dialog is created.
     */
    public LoginDialog(Context context,int loginType,String presetAccount,CallbackStub callback) {
        super(context, dialogStyle);
        this.context = context;
        this.presetAccount = presetAccount;
        this.callback=callback;
        this.loginType = loginType;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vol_home_login_dialog);
        nameLabel  = (TextView) findViewById(R.id.mst_name_tel);
        pwdLabel  = (TextView) findViewById(R.id.mst_pwd_tel);
        nameEdit  = (EditText) findViewById(R.id.mst_name_edit);
        pwdEdit  = (EditText) findViewById(R.id.mst_pwd_edit);

        // Type 1 labels the form for a volunteer account, type 2 for a reader card number and type
        // 3 for a home-school account.
        switch (loginType){
            case 1:
                nameLabel.setText("义工账号");
                pwdLabel.setText("义工密码");
                nameEdit.setHint("请输入用户名");
                pwdEdit.setHint("请输入密码");
                break;
            case 2:
                nameLabel.setText("读者证号");
                pwdLabel.setText("证号密码");
                nameEdit.setHint("请输入读者证号");
                pwdEdit.setHint("请输入密码");
                break;
            case 3:
                nameLabel.setText("家校账号");
                pwdLabel.setText("家校密码");
                nameEdit.setHint("请输入家校账号");
                pwdEdit.setHint("请输入密码");
                break;
        }
        nameEdit.setText(presetAccount);

        findViewById(R.id.btn_dialog_login).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Every known type goes to login(), which switches on the type again; an unknown
                // type is ignored here.
                switch (loginType) {
                    case 1 :
                        login();
                        break;
                    case 2 :
                        login();
                        break;
                    case 3 :
                        login();
                        break;
                }
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LoginDialog.this.dismiss();
            }
        });
    }

    /**
     * Reads both fields. If either is empty it shows a toast and returns without sending a
     * request, so the dialog stays open; otherwise each click sends one request.
     */
    private void login() {
        switch (loginType) {
            case 1 :
                String name = nameEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                // The volunteer account is checked through UserApi.thirdValidate;
                // ThirdLoginCallback keeps the name and password so it can store them on success.
                UserApi.getInstance().thirdValidate(name, pwd, "7EA662CDE7C48E", "null", new ThirdLoginCallback(this,name, pwd));
                break;
            case 2 :
                String rId = nameEdit.getText().toString();
                String rPwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(rId)) {
                    showToast("请输入读者证号");
                    return;
                }
                if (TextUtils.isEmpty(rPwd)) {
                    showToast("请输入密码");
                    return;
                }
                // The reader-card login passes the id and password to LoginCallback, which saves
                // them as the account on success.
                ReadingApi.getInstance().login(rId,rPwd,new LoginCallback(this,rId,rPwd));
                break;
            case 3 :
                String sName = nameEdit.getText().toString();
                String sPwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(sName)) {
                    showToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(sPwd)) {
                    showToast("请输入密码");
                    return;
                }
                // The home-school login passes only the dialog, because SchoolCallback stores what
                // the server returns rather than the typed credentials.
                UserApi.getInstance().loginWithSign(sName,sPwd,new SchoolCallback(this));
                break;
        }
    }

    /**
     * Package-private so the callbacks can report errors; uses the dialog's own context and the
     * long duration.
     */
    final void showToast(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }
}
