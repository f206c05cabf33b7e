/*
 * Serializable holder of one line name. The explicit serialVersionUID keeps the stream identifier
 * from being recomputed when the class is recompiled.
 */
package com.lanlelio.imp.model.traffic;

import java.io.Serializable;

public class LineBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lineName;

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
}
