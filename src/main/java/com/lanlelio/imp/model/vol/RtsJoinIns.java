/*
 * Wraps the list of participating volunteers, each a RstJoinInInfo, in its data field.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的义工参与详情
 */
public class RtsJoinIns implements Serializable {
    List<RstJoinInInfo> data; //参与义工

    public List<RstJoinInInfo> getData() {
        return data;
    }

    public void setData(List<RstJoinInInfo> data) {
        this.data = data;
    }
}
