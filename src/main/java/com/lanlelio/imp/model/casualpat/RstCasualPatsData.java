/*
 * Wraps an RtsCasualPats value in pager beside a headImg string, so one reply carries both; either
 * may be null when never set.
 */
package com.lanlelio.imp.model.casualpat;

import java.io.Serializable;

/** A user's snapshot page with the user's head image. */
public class RstCasualPatsData implements Serializable {

    RtsCasualPats pager;
    String headImg;

    public RtsCasualPats getPager() {
        return pager;
    }

    public void setPager(RtsCasualPats pager) {
        this.pager = pager;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
