/*
 * Pairs one picture's url with its description; both are strings that stay null until set, and the
 * url's form is not checked.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;

/** One picture of a snapshot. */
public class RstCasualPatPicture implements Serializable {

    String url;
    String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
