/*
 * Wraps the sign-ups under data; this is the bare reply type that getMyActivityList parses, with
 * no MstJsonResp envelope.
 */
package com.lanlelio.imp.model.venue;

import java.io.Serializable;
import java.util.List;

/** The user's training sign-ups. */
public class RtsCommItems implements Serializable {

    List<RtsCommItem01> data;

    public List<RtsCommItem01> getData() {
        return data;
    }

    public void setData(List<RtsCommItem01> data) {
        this.data = data;
    }
}
