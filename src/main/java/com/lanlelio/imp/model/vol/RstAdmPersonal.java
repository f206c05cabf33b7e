/*
 * Holds a volunteer administrator's account, contact details and area, plus three boolean rights
 * (allAcit, publish and cognizance), as a Serializable bean.
 */
package com.lanlelio.imp.model.vol;

import java.io.Serializable;

/** A volunteer administrator's personal record and rights. */
public class RstAdmPersonal implements Serializable {

    String account;
    String realname;
    /**
     * sex is free text here; these methods place no limit on its value.
     */
    String sex;
    String mobile;
    String email;
    String areaId;
    /**
     * The three flags are primitive booleans, so any flag that is never set reads false and grants
     * nothing.
     */
    boolean allAcit;
    boolean publish;
    boolean cognizance;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * These getters use the is prefix for JavaBeans booleans, so bean tools see the properties
     * allAcit, publish and cognizance.
     */
    public boolean isAllAcit() {
        return allAcit;
    }

    public void setAllAcit(boolean allAcit) {
        this.allAcit = allAcit;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public boolean isCognizance() {
        return cognizance;
    }

    public void setCognizance(boolean cognizance) {
        this.cognizance = cognizance;
    }
}
