/*
 * Holds one record of string values plus a boolean share flag, so it can move between JSON and
 * Java objects through fastjson and can also go through Java serialization. The upper-case fields
 * are reached through accessors annotated with JSONField, which sets their JSON key to the exact
 * upper-case field name. The lower-case fields carry no annotation and use fastjson's default bean
 * naming. Each accessor only reads or writes its own field, so no value is checked, trimmed or
 * converted here.
 */
package com.lanlelio.imp;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or renaming members changes it, and previously serialized instances no longer read back.
 */
public class ActionData implements Serializable {

	/**
	 * Kept as a plain String; the setter accepts null or any format.
	 */
	private String LXRSFZ;

	/**
	 * The annotation sets the key fastjson uses for this property, so the JSON key stays exactly
	 * "LXRSFZ".
	 */
	@JSONField(name = "LXRSFZ")
	public String getLXRSFZ() {
		return LXRSFZ;
	}

	public void setLXRSFZ(String lXRSFZ) {
		this.LXRSFZ = lXRSFZ;
	}

	// 服务端接口获取
	private String TOKEN;
	/**
	 * Unlike the fields around it, this one has no source note; it is filled only through its
	 * setter or by fastjson.
	 */
	private String USERNAME;

	// 服务端接口获取
	private String LXR;
	/**
	 * These three and ZZJGDM follow the same pattern: each has an annotated getter that fixes its
	 * upper-case JSON key.
	 */
	private String LXRSJ;
	private String LXRYX;
	private String ZZJGDM;

	// 服务端接口获取
	private String QYMC;

	// INC_DEPUTY 企业法人:服务端接口获取
	private String INC_DEPUTY;

	// INC_PID 统一社会信用代码:服务端接口获取
	private String INC_PID;

	// INC_ADDR 注册地址:服务端接口获取
	private String INC_ADDR;

	// INC_LOGINDATE 成立日期:服务端接口获取
	private String INC_LOGINDATE;

	// INC_ZCH 注册号:服务端接口获取
	private String INC_ZCH;

	// JDB 经营期限:服务端接口获取
	private String JDB;

	// HY 所属行业:服务端接口获取
	private String HY;

	// HY_CODE_SUB 细分行业:服务端接口获取
	private String HY_CODE_SUB;

	/**
	 * None of the fields from here down is annotated, so fastjson names them from their accessors;
	 * for example, getOsVersion yields the key "osVersion".
	 */
	private String dataTag;
	private String phone;
	private String dataType;
	private String osVersion;
	private String deviceType;
	private String title;
	private String shareTime;
	private String content;
	private String shareUrl;
	private String shareSign;
	private String userId;
	/**
	 * As a primitive, this starts as false, so a record read from JSON without this key reports
	 * false.
	 */
	private boolean shareStatus;

	public String getTOKEN() {
		return TOKEN;
	}

	/**
	 * Here the name is given on the setter rather than the getter, which is where fastjson looks
	 * when it fills this field from a JSON key "TOKEN".
	 */
	@JSONField(name = "TOKEN")
	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	/**
	 * This is one of two getters for the same field; getShareStatus below returns the same value.
	 */
	public boolean isShareStatus() {
		return shareStatus;
	}

	/**
	 * From here to HY_CODE_SUB, every getter carries a JSONField name equal to its field, keeping
	 * the upper-case keys when the object is written out.
	 */
	@JSONField(name = "USERNAME")
	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	@JSONField(name = "LXR")
	public String getLXR() {
		return LXR;
	}

	public void setLXR(String LXR) {
		this.LXR = LXR;
	}

	@JSONField(name = "LXRSJ")
	public String getLXRSJ() {
		return LXRSJ;
	}

	public void setLXRSJ(String LXRSJ) {
		this.LXRSJ = LXRSJ;
	}

	@JSONField(name = "LXRYX")
	public String getLXRYX() {
		return LXRYX;
	}

	public void setLXRYX(String LXRYX) {
		this.LXRYX = LXRYX;
	}

	@JSONField(name = "ZZJGDM")
	public String getZZJGDM() {
		return ZZJGDM;
	}

	public void setZZJGDM(String ZZJGDM) {
		this.ZZJGDM = ZZJGDM;
	}

	@JSONField(name = "QYMC")
	public String getQYMC() {
		return QYMC;
	}

	public void setQYMC(String QYMC) {
		this.QYMC = QYMC;
	}

	@JSONField(name = "INC_DEPUTY")
	public String getINC_DEPUTY() {
		return INC_DEPUTY;
	}

	public void setINC_DEPUTY(String INC_DEPUTY) {
		this.INC_DEPUTY = INC_DEPUTY;
	}

	@JSONField(name = "INC_PID")
	public String getINC_PID() {
		return INC_PID;
	}

	public void setINC_PID(String INC_PID) {
		this.INC_PID = INC_PID;
	}

	@JSONField(name = "INC_ADDR")
	public String getINC_ADDR() {
		return INC_ADDR;
	}

	public void setINC_ADDR(String INC_ADDR) {
		this.INC_ADDR = INC_ADDR;
	}

	@JSONField(name = "INC_LOGINDATE")
	public String getINC_LOGINDATE() {
		return INC_LOGINDATE;
	}

	public void setINC_LOGINDATE(String INC_LOGINDATE) {
		this.INC_LOGINDATE = INC_LOGINDATE;
	}

	@JSONField(name = "INC_ZCH")
	public String getINC_ZCH() {
		return INC_ZCH;
	}

	public void setINC_ZCH(String INC_ZCH) {
		this.INC_ZCH = INC_ZCH;
	}

	@JSONField(name = "JDB")
	public String getJDB() {
		return JDB;
	}

	public void setJDB(String JDB) {
		this.JDB = JDB;
	}

	@JSONField(name = "HY")
	public String getHY() {
		return HY;
	}

	public void setHY(String HY) {
		this.HY = HY;
	}

	@JSONField(name = "HY_CODE_SUB")
	public String getHY_CODE_SUB() {
		return HY_CODE_SUB;
	}

	public void setHY_CODE_SUB(String HY_CODE_SUB) {
		this.HY_CODE_SUB = HY_CODE_SUB;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataTag() {
		return dataTag;
	}

	public void setDataTag(String dataTag) {
		this.dataTag = dataTag;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public String getShareSign() {
		return shareSign;
	}

	public void setShareSign(String shareSign) {
		this.shareSign = shareSign;
	}

	/**
	 * This returns the same field as isShareStatus, so either form reads the one stored flag.
	 */
	public boolean getShareStatus() {
		return shareStatus;
	}

	/**
	 * This is the only writer of the flag besides fastjson; no other state changes with it.
	 */
	public void setShareStatus(boolean shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
