/*
 * Handles the volunteer-account validation reply. It looks up the current user's third-party token
 * for the entered name and, if one is found, saves that account and token. It then stores the
 * response token, starts a personal data load, closes the dialog and notifies the caller.
 */
package com.lanlelio.view;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstStringJsonResp;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.UserManager;
import com.lanlelio.imp.model.mst.RstAccessToken;
import com.lanlelio.imp.model.mst.RstMstAccount;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.imp.model.vol.VolActivityService;

import java.util.List;

final class ThirdLoginCallback extends HttpCallback {
    final LoginDialog dialog;
    final String name;
    final String pwd;
    ThirdLoginCallback(LoginDialog dialog,String name,String pwd) {
        this.dialog = dialog;
        this.name = name;
        this.pwd = pwd;
    }

    @Override public void onSuccess(Object arg1) {
        MstStringJsonResp response = (MstStringJsonResp) arg1;
        RstAccessToken currentToken = null;
        RstMstUserInfo userInfo = MyApplication.getUserInfo();
        List<RstAccessToken> tokens = userInfo.getThirdToken();
        // Scans every token without breaking, so if several entries share the account name, the
        // last one wins.
        for (RstAccessToken token : tokens) {
            if (token.getThirdAccount().equals(name)) {
                currentToken = token;
            }
        }
        if (null != currentToken) {
            RstMstAccount account = new RstMstAccount();
            account.setUserName(name);
            account.setUserPassword(pwd);
            account.setLoginPhone(userInfo.getLoginPhone());
            account.setKeyStr("7EA662CDE7C48E");
            UserManager.getInstance().saveVolAccessToken(currentToken.getAccessToken());
            UserManager.getInstance().saveAccount(account);
        }
        MyApplication.saveLastUserName(name);
        String vposToken = response.getData();
        // Runs after the matched token was saved, so the token from this response is the one saved
        // last.
        UserManager.getInstance().saveVolAccessToken(vposToken);
        VolActivityService.getInstance().loadPersonalData(new HttpCallback() {});
        dialog.dismiss();
        if (null != dialog.callback) dialog.callback.notifyUpdate();
    }

    /**
     * Unlike the other outcomes, a failure only shows the message and leaves the dialog open for
     * another try.
     */
    @Override public void onFailure(int arg1, String message, Throwable arg2) {
        dialog.showToast("登录失败:" + message);
    }
}
