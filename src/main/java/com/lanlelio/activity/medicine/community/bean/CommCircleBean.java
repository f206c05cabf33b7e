/*
 * Serializable record of one community health centre. It holds the id, name fields, location text,
 * distance, picture, description, two phone numbers and service time, plus optional subscription
 * fields, all as plain getter and setter pairs.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;

/**
 * A community health centre as the backend lists it (list rows carry the subscribed centre on the first item).
 */
public class CommCircleBean implements Serializable {

	/**
	 * Fixed so Java serialization does not derive a version number from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Boxed, unlike id, so an absent subscription id stays null instead of becoming 0.
	 */
	private Integer subId;
	/**
	 * The name that goes with subId; it is null until set.
	 */
	private String subName;
	private String name;
	private String commname;
	private String addr;
	/**
	 * Kept as the string the backend sends; nothing here parses it as a number.
	 */
	private String distanse;
	private String picture;
	private String description;
	private String address;
	private String tel;
	/**
	 * A second number kept separate from tel; either may be null.
	 */
	private String tel2;
	private String serviceTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getSubId() {
		return subId;
	}

	public void setSubId(Integer subId) {
		this.subId = subId;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommname() {
		return commname;
	}

	public void setCommname(String commname) {
		this.commname = commname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDistanse() {
		return distanse;
	}

	public void setDistanse(String distanse) {
		this.distanse = distanse;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel2() {
		return tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
