/*
 * Serializable holder of one station name, with a fixed serialVersionUID and a plain getter and
 * setter.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;

public class StationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String stationName;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
