/*
 * Holds the logged-in user's profile, login token, boolean flags, the thirdToken list of
 * RstAccessToken records and any registered enterprise as plain fields. Nothing is validated or
 * derived: each getter returns the last value set, strings and references stay null until set, and
 * numbers and flags start at 0 or false.
 */
package com.lanlelio.imp.model.mst;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the account services answer it.
 */
public class RstMstUserInfo implements Serializable {

    /**
     * Kept as a plain string with the rest of the profile; the setter replaces it without any
     * check.
     */
    private String token;
    private String userId;
    private String name;
    private String realName;
    private String loginPhone;
    private String headImg;
    /**
     * idcardType and idcardTypeStr are stored separately; setting one does not change the other.
     */
    private String idcardType;
    private String idcardTypeStr;
    private String idcardNum;
    /**
     * An int with no range check; whatever code the service sends is kept as is.
     */
    private int sex;
    private String birthday;
    private String label;
    private String nickName;
    private long regTime;
    /**
     * Exposed as getIsNewUser and setIsNewUser, so accessor-based mapping sees a property called
     * isNewUser, not newUser.
     */
    private boolean isNewUser;
    /**
     * These four boolean flags are independent primitives; none implies another, and each reads
     * false until set.
     */
    private boolean realUserAuth;
    private boolean normalUser;
    private boolean sfAdm;
    private boolean cgAdm;
    /**
     * Stored and returned by reference: the list passed to setThirdToken is the one callers of
     * getThirdToken see and can change.
     */
    private List<RstAccessToken> thirdToken;
    /**
     * Also held by reference; call EnterpriseInfo.clone() on it to get a copy whose changes do not
     * reach this user.
     */
    private EnterpriseInfo enterprise;
    /**
     * A byte, so only -128 to 127 fit, and an int value must be cast before setEnterpriseStatus
     * accepts it.
     */
    private byte enterpriseStatus;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(String idcardType) {
        this.idcardType = idcardType;
    }

    public String getIdcardTypeStr() {
        return idcardTypeStr;
    }

    public void setIdcardTypeStr(String idcardTypeStr) {
        this.idcardTypeStr = idcardTypeStr;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public boolean isRealUserAuth() {
        return realUserAuth;
    }

    public void setRealUserAuth(boolean realUserAuth) {
        this.realUserAuth = realUserAuth;
    }

    public boolean isNormalUser() {
        return normalUser;
    }

    public void setNormalUser(boolean normalUser) {
        this.normalUser = normalUser;
    }

    public boolean isSfAdm() {
        return sfAdm;
    }

    public void setSfAdm(boolean sfAdm) {
        this.sfAdm = sfAdm;
    }

    public boolean isCgAdm() {
        return cgAdm;
    }

    public void setCgAdm(boolean cgAdm) {
        this.cgAdm = cgAdm;
    }

    public List<RstAccessToken> getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(List<RstAccessToken> thirdToken) {
        this.thirdToken = thirdToken;
    }

    public EnterpriseInfo getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(EnterpriseInfo enterprise) {
        this.enterprise = enterprise;
    }

    public byte getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(byte enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }
}
