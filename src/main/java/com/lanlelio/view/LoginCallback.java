/*
 * Handles the reader-card login reply. On success it stores the entered name and password as the
 * saved account, closes the dialog and notifies the caller; on failure it shows the server's
 * message and closes the dialog.
 */
package com.lanlelio.view;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstMstAccount;

final class LoginCallback extends HttpCallback {
    final LoginDialog dialog;
    final String name;
    final String pwd;
    LoginCallback(LoginDialog dialog, String name, String pwd) {
        this.dialog = dialog;
        this.name = name;
        this.pwd = pwd;
    }
    /**
     * The reply object is ignored; only the credentials captured at login time are stored.
     */
    @Override public void onSuccess(Object arg1) {
        RstMstAccount account = new RstMstAccount();
        account.setUserName(name);
        account.setUserPassword(pwd);
        account.setKeyStr("8FA662CDE7C48F");
        UserManager.getInstance().saveAccount(account);
        dialog.dismiss();
        if (null != dialog.callback) dialog.callback.notifyUpdate();
    }

    @Override public void onFailure(int arg1, String message, Throwable arg2) {
        dialog.showToast(message);
        dialog.dismiss();
    }
}
