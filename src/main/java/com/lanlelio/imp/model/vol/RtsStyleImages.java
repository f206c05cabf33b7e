package com.lanlelio.imp.model.vol;

import java.io.Serializable;
import java.util.List;

/**
 * An activity's photos (getActImages.do) and the viewer's state: its title and the photo shown first.
 */
public class RtsStyleImages implements Serializable {

	private List<RstStyleImage> data;

	private String title;

	private int curId;

	public List<RstStyleImage> getData() {
		return data;
	}

	public void setData(List<RstStyleImage> data) {
		this.data = data;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCurId() {
		return curId;
	}

	public void setCurId(int curId) {
		this.curId = curId;
	}

	/** The number of photos. */
	public int getCount() {
		return data == null ? 0 : data.size();
	}
}
