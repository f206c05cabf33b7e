/*
 * Holds one remembered login's name, password, key string, login phone and push label, with
 * displayUserName choosing what to show for the account.
 */
package com.lanlelio.imp.model.mst;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A remembered login, kept as JSON by UserManager.
 */
public class RstMstAccount implements Serializable {

    private String userName;
    private String userPassword;
    private String keyStr;
    private String loginPhone;
    private String pushLabel;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getPushLabel() {
        return pushLabel;
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    /** The name the user logged in with, else the login phone. */
    public String displayUserName() {
        // TextUtils.isEmpty is true for both null and "", so either falls back to loginPhone;
        // userName "" with a loginPhone set returns the phone, and if both are empty the result is
        // loginPhone, which may be null.
        return TextUtils.isEmpty(userName) ? loginPhone : userName;
    }
}
