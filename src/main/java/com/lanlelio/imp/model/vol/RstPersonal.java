/*
 * Bundles a roleType string with two profile parts, a RstUsPersonal user and a RstAdmPersonal adm;
 * nothing in this class links roleType to which part is set.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

public class RstPersonal implements Serializable {

    private static final long serialVersionUID = 1574169913L;

    String roleType;
    RstUsPersonal user;
    RstAdmPersonal adm;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public RstAdmPersonal getAdm() {
        return adm;
    }

    public void setAdm(RstAdmPersonal adm) {
        this.adm = adm;
    }

    public RstUsPersonal getUser() {
        return user;
    }

    public void setUser(RstUsPersonal user) {
        this.user = user;
    }
}
