/*
 * Serializable holder of two strings and two ints, each reached through a plain getter and setter
 * with no checks and no defaults beyond Java's.
 */
package com.lanlelio.imp.model.setting;

import java.io.Serializable;

public class RstPush implements Serializable {

	private String ed;
	private String s;
	private int rid;
	private int c;

	public String getEd() {
		return ed;
	}

	public void setEd(String ed) {
		this.ed = ed;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

}
