/*
 * Holds one banner's name, link url, picture and doubleTitle flag; RtsBanners wraps a list of
 * them.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;

public class RstBanner implements Serializable {

    private String name;
    private String url;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean doubleTitle;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getDoubleTitle() {
        return doubleTitle;
    }

    public void setDoubleTitle(boolean doubleTitle) {
        this.doubleTitle = doubleTitle;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /** The picture for a slide of the given width; the server keeps one size of each picture. */
    public String getPicture(int width) {
        // width is ignored: every width returns the same string as getPicture(), so callers may
        // pass any value.
        return picture;
    }
}
