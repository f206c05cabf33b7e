/*
 * Holds one library's details, up to six picture strings, its position and a distance jl, which
 * getJlString turns into display text with the shared RstPositionInfo.distanceText rule.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;

public class RstLibrary implements Serializable {

	/**
	 * A fixed serial id, so serialized copies do not depend on an id derived from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private int type;
	private String name;
	private String address;
	/**
	 * Six separate fields rather than a list: an unset one is null, and nothing here skips gaps,
	 * so a caller collecting them must check each.
	 */
	private String picture;
	private String picture2;
	private String picture3;
	private String picture4;
	private String picture5;
	private String picture6;
	private String serviceItem;
	private String serviceTime;
	private String contactNumber;
	private String instruction;
	/**
	 * Its getter is getInterlibraryLoan, not isInterlibraryLoan; the value is false until set.
	 */
	private boolean interlibraryLoan;
	/**
	 * Primitive doubles, so an unset position reads as 0, 0 rather than null.
	 */
	private double lat;
	private double lng;
	private double jl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture2() {
		return picture2;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}

	public String getPicture4() {
		return picture4;
	}

	public void setPicture4(String picture4) {
		this.picture4 = picture4;
	}

	public String getPicture5() {
		return picture5;
	}

	public void setPicture5(String picture5) {
		this.picture5 = picture5;
	}

	public String getPicture6() {
		return picture6;
	}

	public void setPicture6(String picture6) {
		this.picture6 = picture6;
	}

	public String getServiceItem() {
		return serviceItem;
	}

	public void setServiceItem(String serviceItem) {
		this.serviceItem = serviceItem;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public boolean getInterlibraryLoan() {
		return interlibraryLoan;
	}

	public void setInterlibraryLoan(boolean interlibraryLoan) {
		this.interlibraryLoan = interlibraryLoan;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getJl() {
		return jl;
	}

	public void setJl(double jl) {
		this.jl = jl;
	}

	/**
	 * jl 1000 stays "1000米" because only values above 1000 switch units; 1000.4 gives "1.0千米" and
	 * 3500 gives "3.5千米". Below that the metre count is truncated, so 0.9 gives "0米".
	 */
	public String getJlString() {
		return RstPositionInfo.distanceText(jl);
	}
}
