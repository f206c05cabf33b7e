package com.lanlelio.imp.model.medical;

import java.io.Serializable;

/**
 * The home-school account from the school login's "data": url is the login name kept by the app,
 * validtime the school id.
 */
public class RstSchool implements Serializable {
    String url;
    String validtime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }
}
