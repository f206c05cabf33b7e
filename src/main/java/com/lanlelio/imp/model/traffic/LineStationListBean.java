/*
 * Carries a list of lines and a list of stations side by side. Both lists stay null until set, and
 * nothing relates an entry of one list to an entry of the other.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;
import java.util.List;

public class LineStationListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<LineBean> linesList;
	private List<StationBean> stationsList;

	public List<LineBean> getLinesList() {
		return linesList;
	}

	public void setLinesList(List<LineBean> linesList) {
		this.linesList = linesList;
	}

	public List<StationBean> getStationsList() {
		return stationsList;
	}

	public void setStationsList(List<StationBean> stationsList) {
		this.stationsList = stationsList;
	}
}
