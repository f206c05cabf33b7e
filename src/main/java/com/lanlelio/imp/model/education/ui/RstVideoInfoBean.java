/*
 * Serializable holder of one video's title, labels, createTime, description, url and corver
 * strings, each null until set.
 */
package com.lanlelio.imp.model.education.ui;

import java.io.Serializable;

/**
 * 视频信息
 */
public class RstVideoInfoBean implements Serializable {
	private String title;
	/**
	 * labels is a single string, not a list, so any splitting into separate labels is left to the
	 * caller.
	 */
	private String labels;
	private String createTime;
	private String description;
	/** Youku page url, the video id between "id_" and ".html" */
	private String url;
	/** cover image */
	private String corver;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the url whole; this class does not extract the video id from it.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCorver() {
		return corver;
	}

	public void setCorver(String corver) {
		this.corver = corver;
	}
}
