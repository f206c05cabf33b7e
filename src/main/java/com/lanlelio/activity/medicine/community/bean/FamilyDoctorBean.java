/*
 * Serializable record of one family doctor team: a string id, team name, centre name, doctor and
 * nurse names, phone and remark, held as getter and setter pairs.
 */
package com.lanlelio.activity.medicine.community.bean;

import java.io.Serializable;

/**
 * A family doctor team of a community health centre.
 */
public class FamilyDoctorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A string, unlike the int ids of the other community beans.
	 */
	private String id;
	private String name;
	private String healthName;
	/**
	 * All of the team's doctors in one string, as sent; nothing here splits it.
	 */
	private String docNames;
	private String nurseNames;
	private String tel;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHealthName() {
		return healthName;
	}

	public void setHealthName(String healthName) {
		this.healthName = healthName;
	}

	public String getDocNames() {
		return docNames;
	}

	public void setDocNames(String docNames) {
		this.docNames = docNames;
	}

	public String getNurseNames() {
		return nurseNames;
	}

	public void setNurseNames(String nurseNames) {
		this.nurseNames = nurseNames;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
