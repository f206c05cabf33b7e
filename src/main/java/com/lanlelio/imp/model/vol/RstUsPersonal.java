/*
 * Holds a volunteer's personal profile: identity, contact, department and team fields, service
 * counters and photo. Most members are plain getter/setter pairs over private fields, many with
 * capitalized names. Three getters work through DateHelper instead: getBirthday and getBirthMonth
 * both read the one stored Birthday. getSrvTime(String) reads SrvTime with a format argument,
 * while the no-argument getSrvTime returns the raw value.
 */
package com.lanlelio.imp.model.vol;

import com.lanlelio.util.DateHelper;

import java.io.Serializable;

/**
 * 义工个人信息
 */
public class RstUsPersonal implements Serializable {

    private static final long serialVersionUID = 1074569917L;

    private String Type; //审核状态name
    private String Status;
    private String PassDate; //加入时间 入队时间
    private String RealName; //	真实姓名
    private String  Sex; //	性别

    public String getSRV_TIME_COUNT() {
        return SRV_TIME_COUNT;
    }

    public void setSRV_TIME_COUNT(String SRV_TIME_COUNT) {
        this.SRV_TIME_COUNT = SRV_TIME_COUNT;
    }

    /**
     * SINCERITY_COUNT and SRV_TIME_COUNT are strings, not numbers, so any arithmetic on them needs
     * a parse by the caller.
     */
    public String getSINCERITY_COUNT() {
        return SINCERITY_COUNT;
    }

    public void setSINCERITY_COUNT(String SINCERITY_COUNT) {
        this.SINCERITY_COUNT = SINCERITY_COUNT;
    }

    private String SINCERITY_COUNT;
    private String SRV_TIME_COUNT;   // 纯年度服务时长
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    private String Birthday; // 生日
    private String Nationality; // 国籍
    /**
     * userId, UserName and LoveId are three distinct identifiers, each with its own field and
     * accessor pair.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName;

    public String getLoveId() {
        return LoveId;
    }

    public void setLoveId(String loveId) {
        LoveId = loveId;
    }

    private String LoveId;
    public String getPassDate() {
        return PassDate;
    }

    public void setPassDate(String passDate) {
        PassDate = passDate;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Normalizes on every read through DateHelper.normalizeDate, while the setter stores the value
     * untouched; this class offers no getter for the raw form.
     */
    public String getBirthday() {
        return DateHelper.normalizeDate(Birthday);
    }

    /**
     * Derived from the same Birthday as getBirthday, through DateHelper.normalizeMonth; there is
     * no separate month field to set.
     */
    public String getBirthMonth() {
        return DateHelper.normalizeMonth(Birthday);
    }

    /**
     * Stores the raw value that both getBirthday and getBirthMonth read back.
     */
    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getIDcard() {
        return IDcard;
    }

    public void setIDcard(String IDcard) {
        this.IDcard = IDcard;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getNative() {
        return Native;
    }

    /**
     * The parameter is named aNative because native is a reserved word in Java.
     */
    public void setNative(String aNative) {
        Native = aNative;
    }

    public String getGovVisage() {
        return GovVisage;
    }

    public void setGovVisage(String govVisage) {
        GovVisage = govVisage;
    }

    public String getLiteracy() {
        return Literacy;
    }

    public void setLiteracy(String literacy) {
        Literacy = literacy;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    private String IDcard; //   证件号码
    private String Nation ; //   民族
    private String Native ; //   籍贯
    private String GovVisage ; //   政治面貌
    private String Literacy ; //   文化程度
    private String Mobile ; //   移动电话
    private String Address ; //   通讯地址
    /**
     * absentNum and cancleNum are ints and stay 0 when never set.
     */
    public int getAbsentNum() {
        return absentNum;
    }

    public void setAbsentNum(int absentNum) {
        this.absentNum = absentNum;
    }

    public int getCancleNum() {
        return cancleNum;
    }

    public void setCancleNum(int cancleNum) {
        this.cancleNum = cancleNum;
    }

    private int absentNum;//爽约次数
    private int cancleNum;//取消次数
    private String DepartmentId ; //   部门编号
    private String Department ; //   部门
    private String TeamId ; //   团队编号
    private String teamName ; //   团队

    /**
     * Formats SrvTime through DateHelper.getInstance().weekNamesOf, passing the caller's format
     * string along; the overload without a parameter returns the stored text as it is.
     */
    public String getSrvTime(String fromat) {
        return DateHelper.getInstance().weekNamesOf(SrvTime,fromat);
    }

    public String getSrvTime() {
        return SrvTime;
    }

    public void setSrvTime(String srvTime) {
        SrvTime = srvTime;
    }

    private String SrvTime ; //   服务时常

    /**
     * roleid is an int and stays 0 when unset, unlike the string roleType held in RstPersonal.
     */
    public int getRoleid() {
        return roleid;
    }

    public void setRoleid(int roleid) {
        this.roleid = roleid;
    }

    private int roleid;

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    private String Photo;  //  用户头像
}
