/*
 * Stores one picture URL. getUrl appends a square size as a query, so url "p.jpg" with size 120
 * gives "p.jpg?120x120".
 */
package com.lanlelio.imp.model.news;

import java.io.Serializable;

public class RstPictureUrl implements Serializable{
    String url;

    public String getUrl(int size) {
        return url + "?" + size + "x" + size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
