/*
 * Reply wrapper for parking queries, holding a status code and a message next to either a list of
 * sites or a single site. The class does not decide which of the two is filled, so readers check
 * for null.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;
import java.util.List;

public class ParkInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * status is an int and a fresh object reads 0. No meaning is attached to it here.
	 */
	private int status;
	private String message;
	private List<ParkInfo> parkInfoList;
	private ParkInfo parkInfo;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ParkInfo> getParkInfoList() {
		return parkInfoList;
	}

	public void setParkInfoList(List<ParkInfo> parkInfoList) {
		this.parkInfoList = parkInfoList;
	}

	public ParkInfo getParkInfo() {
		return parkInfo;
	}

	public void setParkInfo(ParkInfo parkInfo) {
		this.parkInfo = parkInfo;
	}
}
