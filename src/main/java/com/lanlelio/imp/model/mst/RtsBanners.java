/*
 * Wraps the RstBanner list under data; it is null until setData and stored by reference.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;
import java.util.List;

public class RtsBanners implements Serializable {

    private List<RstBanner> data;

    public List<RstBanner> getData() {
        return data;
    }

    public void setData(List<RstBanner> data) {
        this.data = data;
    }
}
