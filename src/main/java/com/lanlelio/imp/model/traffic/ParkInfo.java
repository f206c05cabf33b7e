/*
 * Serializable record of one parking site: id, name, price text and unit, picture, address, free
 * and total space counts, coordinates and a colour type. getNum is the only method beyond the
 * accessors, and it chooses which of two fields to show as text.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;

public class ParkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int parkID;
	private String name;
	/**
	 * Price is kept as text, so getNum can return it without any formatting.
	 */
	private String price;
	private String priceUnit;
	private String picUrl;
	private String addr;
	private String priceDesc;
	/**
	 * leftNum and total are separate ints, and nothing here keeps leftNum at or below total.
	 */
	private int leftNum;
	private int total;
	/**
	 * Coordinates are strings, so map code has to parse them, for example with Double.parseDouble,
	 * and must handle null.
	 */
	private String latitude;
	private String longitude;
	private int colorType;

	public int getParkID() {
		return parkID;
	}

	public void setParkID(int parkID) {
		this.parkID = parkID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public int getLeftNum() {
		return leftNum;
	}

	public void setLeftNum(int leftNum) {
		this.leftNum = leftNum;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getColorType() {
		return colorType;
	}

	public void setColorType(int colorType) {
		this.colorType = colorType;
	}

	/** 价格模式时为价格，否则为空余车位数 */
	public String getNum(boolean priceMode) {
		// Either way the result is text. With priceMode false and leftNum 12 it returns "12",
		// while with priceMode true it returns price as stored, which may be null.
		return priceMode ? price : String.valueOf(leftNum);
	}
}
