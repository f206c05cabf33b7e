/*
 * Carries one participating volunteer's name and volunteer card number, as listed in
 * RtsJoinIns.data.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

public class RstJoinInInfo implements Serializable {
    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    String RealName;   //用户姓名

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getLoveId() {
        return LoveId;
    }

    public void setLoveId(String loveId) {
        LoveId = loveId;
    }

    String LoveId;  //义工证号
}
