/*
 * One serializable bicycle location record with plain getters and setters, holding coordinates,
 * descriptive texts and a distance jl that getJlString turns into display text.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.text.DecimalFormat;

public class RstBicycle implements Serializable {

	private static final long serialVersionUID = 1L;
	private double jl;
	private int id;
	private String bname;
	private int pileLock;
	private double lng;
	private double lat;
	private String info;
	private String borrowFlow;
	private String returnFlow;
	private String chargeStandard;
	private String picture;

	public String getBorrowFlow() {
		return borrowFlow;
	}

	public void setBorrowFlow(String borrowFlow) {
		this.borrowFlow = borrowFlow;
	}

	public String getReturnFlow() {
		return returnFlow;
	}

	public void setReturnFlow(String returnFlow) {
		this.returnFlow = returnFlow;
	}

	public String getChargeStandard() {
		return chargeStandard;
	}

	public void setChargeStandard(String chargeStandard) {
		this.chargeStandard = chargeStandard;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public double getJl() {
		return jl;
	}

	/**
	 * Picks the unit by size. Above 1000, it divides by 1000 and formats one decimal with "千米", so
	 * 1234 gives "1.2千米". Otherwise it appends "米" to the raw double, so 1000 gives "1000.0米" and
	 * 850 gives "850.0米".
	 */
	public String getJlString() {
		String distanceStr;
		if (jl > 1000) {
			double kilometer = jl / 1000;
			distanceStr = new DecimalFormat("########0.0").format(kilometer) + "千米";
		} else {
			distanceStr = jl + "米";
		}
		return distanceStr;
	}

	public void setJl(double jl) {
		this.jl = jl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public int getPileLock() {
		return pileLock;
	}

	public void setPileLock(int pileLock) {
		this.pileLock = pileLock;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
