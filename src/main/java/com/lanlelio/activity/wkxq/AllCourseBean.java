/*
 * Holds one course row from the video-list response: collect and view counts, cover image URL,
 * summary, teacher, name, pay type and id. It is a plain Serializable bean with a getter and
 * setter for each field. AllCourseActivity reads vidioId from it to open the course detail screen.
 */
package com.lanlelio.activity.wkxq;

import java.io.Serializable;

public class AllCourseBean implements Serializable {

	/**
	 * An explicit serialVersionUID makes the serialization compatibility check use this value
	 * instead of one computed from the class shape.
	 */
	private static final long serialVersionUID = 2L;
	private int collectQty;
	private String coverPage;
	private int lookQty;
	private String summary;
	private String teacher;
	private String vidName;
	private int vidPayType;
	private int vidioId;
	
	
	/**
	 * @return 收藏数量
	 */
	public int getCollectQty() {
		return collectQty;
	}
	/**
	 * @param 收藏数量
	 */
	public void setCollectQty(int collectQty) {
		this.collectQty = collectQty;
	}
	/**
	 * @return 图片URL
	 */
	public String getCoverPage() {
		return coverPage;
	}
	/**
	 * @param 图片URL
	 */
	public void setCoverPage(String coverPage) {
		this.coverPage = coverPage;
	}
	/**
	 * @return 浏览数量
	 */
	public int getLookQty() {
		return lookQty;
	}
	/**
	 * @param 浏览数量
	 */
	public void setLookQty(int lookQty) {
		this.lookQty = lookQty;
	}
	/**
	 * @return 介绍
	 */
	public String getSummary() {
		return summary;
	}
	/**
	 * @param 介绍
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	/**
	 * @return 老师
	 */
	public String getTeacher() {
		return teacher;
	}
	/**
	 * @param 老师
	 */
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	/**
	 * @return 课程名称
	 */
	public String getVidName() {
		return vidName;
	}
	/**
	 * 课程名称
	 */
	public void setVidName(String vidName) {
		this.vidName = vidName;
	}
	public int getVidPayType() {
		return vidPayType;
	}
	public void setVidPayType(int vidPayType) {
		this.vidPayType = vidPayType;
	}
	/**
	 * @return 课程ID
	 */
	public int getVidioId() {
		return vidioId;
	}
	/**
	 * @param 课程ID
	 */
	public void setVidioId(int vidioId) {
		this.vidioId = vidioId;
	}
	
	@Override
	public String toString() {
		// Renders all eight fields in declaration order.
		return "AllCourseBean [collectQty=" + collectQty + ", coverPage=" + coverPage + ", lookQty=" + lookQty + ", summary=" + summary
				+ ", teacher=" + teacher + ", vidName=" + vidName + ", vidPayType=" + vidPayType + ", vidioId=" + vidioId + "]";
	}
	

	
}
