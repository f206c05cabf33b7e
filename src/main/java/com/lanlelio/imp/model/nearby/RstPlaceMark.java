/*
 * Adds an int id, an affectArea string and a distance jl to the place mark it extends.
 */
package com.lanlelio.imp.model.nearby;

/** 周边地标（免费WiFi），即带编号和距离的地标 */
public class RstPlaceMark extends com.lanlelio.imp.model.defense.RstPlaceMark {

	private static final long serialVersionUID = 1L;
	private int id;
	private String affectArea;
	private double jl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAffectArea() {
		return affectArea;
	}

	public void setAffectArea(String affectArea) {
		this.affectArea = affectArea;
	}

	public double getJl() {
		return jl;
	}

	public void setJl(double jl) {
		this.jl = jl;
	}

	/**
	 * Formats jl with RstPositionInfo.distanceText, so 1200 gives "1.2千米" and 300 gives "300米".
	 */
	public String getJlStr() {
		return RstPositionInfo.distanceText(jl);
	}
}
