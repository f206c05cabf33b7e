/*
 * Serializable wrapper whose data list stays null until set. The getter returns that stored list,
 * not a copy.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;
import java.util.List;

public class TrafficBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<TrafficDataBean> data;

	public List<TrafficDataBean> getData() {
		return data;
	}

	public void setData(List<TrafficDataBean> data) {
		this.data = data;
	}
}
