/*
 * Wraps a list of RstAcInfo entries in meta together with totalnum, which is kept as a string
 * rather than a number.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RstAcInfos implements Serializable{
    String totalnum;

    public List<RstAcInfo> getMeta() {
        return meta;
    }

    public void setMeta(List<RstAcInfo> meta) {
        this.meta = meta;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    List<RstAcInfo> meta;
}
