/*
 * Serializable record of one pushed message: its type, text, type-specific extra data and push
 * time.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;

/**
 * A pushed message; extraData holds JSON whose form depends on businessType.
 */
public class McMsMsgBean implements Serializable {

	/**
	 * Fixed so Java serialization does not derive a version number from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int businessType;
	private String content;
	private String extraData;
	/**
	 * Kept as a string as received; no date parsing happens here.
	 */
	private String pushTime;

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
}
