/*
 * Holds one social insurance terminal's details, pictures, position and distance, and shows the
 * distance through RstPositionInfo.distanceText.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstSocialInsuranceTerminal implements Serializable {

	/**
	 * A fixed serial id, so compatible field changes keep older serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String address;
	/**
	 * picture is a single string and pics a list; they are set independently and neither fills the
	 * other.
	 */
	private String picture;
	private String serviceDesc;
	private String businessDesc;
	private String info;
	private String tel;
	private List<String> pics;
	/**
	 * Primitive doubles, so an unset position reads as 0 rather than null, unlike the boxed lat
	 * and lng of RstCommunityStation.
	 */
	private double lat;
	private double lng;
	private double distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getServiceDesc() {
		return serviceDesc;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getBusinessDesc() {
		return businessDesc;
	}

	public void setBusinessDesc(String businessDesc) {
		this.businessDesc = businessDesc;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getDistanceString() {
		// An unset distance of 0 gives "0米", not an empty string; 2300 gives "2.3千米".
		return RstPositionInfo.distanceText(distance);
	}
}
