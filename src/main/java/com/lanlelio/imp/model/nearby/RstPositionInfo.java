/*
 * Holds a map target's coordinates, title, address and distance, and owns distanceText, the
 * package-private rule the nearby types call to show distances.
 */
package com.lanlelio.imp.model.nearby;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 地图上要显示的目标位置（LocationMapActivity 的 "mPosition"）
 */
public class RstPositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private double lat;
	private double lng;
	private String title;
	private String addrs;
	private double disance;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddrs() {
		return addrs;
	}

	public void setAddrs(String addrs) {
		this.addrs = addrs;
	}

	/**
	 * disance has no numeric getter; only getDisanceStr reads it.
	 */
	public void setDisance(double disance) {
		this.disance = disance;
	}

	/** 距离文本；未设置距离时为空 */
	public String getDisanceStr() {
		// Negative values give "" as well as zero; anything above 0 goes through distanceText.
		return disance <= 0 ? "" : distanceText(disance);
	}

	/** 大于1000米时以千米显示，否则以米显示 */
	static String distanceText(double meters) {
		if (meters > 1000) {
			// The pattern keeps exactly one decimal and at least one whole digit: 1500 gives
			// "1.5千米".
			return new DecimalFormat("########0.0").format(meters / 1000) + "千米";
		}
		// The int cast truncates toward zero, so 999.9 gives "999米".
		return (int) meters + "米";
	}
}
