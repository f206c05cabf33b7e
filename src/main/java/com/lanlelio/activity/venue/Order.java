/*
 * Serializable value object describing a booking. It holds a price, a time field, a data field and
 * two name fields with their ids. equals and hashCode both compare exactly data, price, time and
 * venneNo, so they stay consistent for hashed collections. venneName and venneId are left out, so
 * two orders that differ only in those fields count as equal.
 */
package com.lanlelio.activity.venue;

import java.io.Serializable;

public class Order implements Serializable
{
	private String price;
	private String venneName;
	private int venneNo;
	private int data;
	private int time;
	private int venneId;
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getVenneName() {
		return venneName;
	}
	public void setVenneName(String venneName) {
		this.venneName = venneName;
	}
	public int getVenneNo() {
		return venneNo;
	}
	public void setVenneNo(int venneNo) {
		this.venneNo = venneNo;
	}
	public int getData() {
		return data;
	}
	public void setData(int data) {
		this.data = data;
	}
	
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getVenneId() {
		return venneId;
	}
	public void setVenneId(int venneId) {
		this.venneId = venneId;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only fields that equals compares feed the hash, so equal orders always have equal hash
		// codes; a null price contributes 0.
		result = prime * result + data;
		result = prime * result + ((price == null) ? 0 : price.hashCode());
		result = prime * result + time;
		result = prime * result + venneNo;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses a class comparison rather than instanceof, so an instance of a subclass never
		// equals an Order.
		if (getClass() != obj.getClass())
			return false;
		Order other = (Order) obj;
		if (data != other.data)
			return false;
		// A null price equals only another null price, which matches the zero hash contribution
		// above.
		if (price == null) {
			if (other.price != null)
				return false;
		} else if (!price.equals(other.price))
			return false;
		if (time != other.time)
			return false;
		if (venneNo != other.venneNo)
			return false;
		return true;
	}
}
