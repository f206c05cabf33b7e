/*
 * Wraps the list of signed-in volunteers, each a RstSignInInfo, in its data field.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的用户签到详情
 */
public class RtsSignIns implements Serializable {
    List<RstSignInInfo> data; //签到义工

    public List<RstSignInInfo> getData() {
        return data;
    }

    public void setData(List<RstSignInInfo> data) {
        this.data = data;
    }
}
