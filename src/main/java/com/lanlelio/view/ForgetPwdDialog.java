/*
 * Shows a dialog in the shared dialog style whose whole content is the ui_forget_pwd_dialog
 * layout; it wires no views or listeners, so any behaviour comes from the layout itself.
 */
package com.lanlelio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.hdmst.activity.R;

public final class ForgetPwdDialog extends Dialog{
    private static int dialogStyle = R.style.dialog;
    private Context context;


    public ForgetPwdDialog(Context context) {
        super(context, dialogStyle);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_forget_pwd_dialog);

    }


}
