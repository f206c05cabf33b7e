/*
 * Serializable holder for a list of HotlineInfo entries, read and replaced through a getter and a
 * setter.
 */
package com.lanlelio.util;

import java.io.Serializable;
import java.util.List;

public class RtsChildItem implements Serializable{
	List<HotlineInfo> data;

	public List<HotlineInfo> getData() {
		return data;
	}

	public void setData(List<HotlineInfo> data) {
		this.data = data;
	}

}
