/*
 * Wraps a list of RstVolActImage entries in its data field, with no paging total.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的活动图片集合
 */
public class RtsVolActImages implements Serializable {
    List<RstVolActImage> data;

    public List<RstVolActImage> getData() {
        return data;
    }

    public void setData(List<RstVolActImage> data) {
        this.data = data;
    }
}
