/*
 * Carries one url string, set and read through its plain accessor pair.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
