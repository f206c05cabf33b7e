/*
 * Serializable bean holding a list of LineStationListBean entries; the setter stores the given
 * list itself and the getter returns it.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;
import java.util.List;

public class TrafficDataBean implements Serializable {

	List<LineStationListBean> lineStationList;

	public List<LineStationListBean> getLineStationList() {
		return lineStationList;
	}

	public void setLineStationList(List<LineStationListBean> lineStationList) {
		this.lineStationList = lineStationList;
	}
}
