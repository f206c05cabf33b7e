/*
 * A named dictionary entry that may hold child entries of the same type in subItem, so entries can
 * nest to any depth.
 */
package com.lanlelio.imp.model.education.dic;

import java.io.Serializable;
import java.util.List;

public class RstDictInfo implements Serializable{
	private String name;
	
	private List<RstDictInfo> subItem;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<RstDictInfo> getSubItem() {
		return subItem;
	}

	public void setSubItem(List<RstDictInfo> subItem) {
		this.subItem = subItem;
	}
}
