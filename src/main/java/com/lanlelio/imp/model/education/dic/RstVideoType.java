/*
 * Serializable holder of a single name string, null until set, with a getter and a setter.
 */
package com.lanlelio.imp.model.education.dic;

import java.io.Serializable;

public class RstVideoType implements Serializable {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
