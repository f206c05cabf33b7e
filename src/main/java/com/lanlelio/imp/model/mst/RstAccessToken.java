/*
 * Holds three strings: a platform, an account on that platform and its access token, each read and
 * written as given. RstMstUserInfo keeps a list of these in its thirdToken field.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;

public class RstAccessToken implements Serializable {

    private String platform;
    private String thirdAccount;
    private String accessToken;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
