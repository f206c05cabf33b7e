/*
 * Serializable record of one notice or article: a numeric id, a title and an address string,
 * exposed through getters and setters.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;

/**
 * A checkup notice or disease-knowledge article.
 */
public class NoticeDefence implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	/**
	 * Returned as stored; this class neither checks nor builds it.
	 */
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
