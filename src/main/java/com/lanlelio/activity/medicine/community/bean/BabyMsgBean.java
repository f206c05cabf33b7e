/*
 * Serializable record of one child: a numeric id and sex, plus name, nickname, birthday and image
 * strings, read and written through getter and setter pairs.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;

/**
 * A child of the user, as kept by the health service.
 */
public class BabyMsgBean implements Serializable {

	/**
	 * Fixed so Java serialization does not derive a version number from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int sex;
	private String name;
	/**
	 * Starts empty rather than null, so getNickName returns null only after setNickName(null).
	 */
	private String nickName = "";
	private String birthDay;
	private String image;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
