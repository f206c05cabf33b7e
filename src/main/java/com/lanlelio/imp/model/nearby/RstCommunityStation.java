/*
 * Holds one community station's details, its position and its distance, and formats that distance
 * through the shared RstPositionInfo.distanceText rule.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.util.List;

public class RstCommunityStation implements Serializable {

	/**
	 * A fixed serial id keeps serialized copies readable across compatible field changes, since
	 * the JVM no longer derives one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String address;
	private String corver;
	private String streetName;
	private String workTime;
	private String tel;
	private String mgrScope;
	private String deptDescribe;
	private String establishment;
	/**
	 * Boxed Double, unlike distance: lat and lng can be null when never set, and unboxing a null
	 * into a double throws NullPointerException.
	 */
	private Double lat;
	private Double lng;
	private double distance;
	/**
	 * pics is held by reference and may be null when no pictures were set.
	 */
	private List<String> pics;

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

	public String getCorver() {
		return corver;
	}

	public void setCorver(String corver) {
		this.corver = corver;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMgrScope() {
		return mgrScope;
	}

	public void setMgrScope(String mgrScope) {
		this.mgrScope = mgrScope;
	}

	public String getDeptDescribe() {
		return deptDescribe;
	}

	public void setDeptDescribe(String deptDescribe) {
		this.deptDescribe = deptDescribe;
	}

	public String getEstablishment() {
		return establishment;
	}

	public void setEstablishment(String establishment) {
		this.establishment = establishment;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	/**
	 * Above 1000 gives kilometres with one decimal, otherwise whole metres cut down rather than
	 * rounded: 1500 gives "1.5千米", 999.9 gives "999米", and an unset 0 gives "0米" rather than an
	 * empty string.
	 */
	public String getDistanceStr() {
		return RstPositionInfo.distanceText(distance);
	}
}
