package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/**
 * One volunteer who signed in to an activity.
 */
public class RstSignInInfo implements Serializable {
    String realname;   //用户姓名
    String userid;     //义工证号

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
