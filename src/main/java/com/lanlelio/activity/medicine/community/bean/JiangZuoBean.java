package com.lanlelio.activity.medicine.community.bean;

/**
 * Extra data of a lecture or expert clinic message: t theme, f teacher or expert, d time, a address, s speciality, z title.
 */
public class JiangZuoBean {

	private String t;
	private String f;
	private String d;
	private String a;
	private String s;
	private String z;

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getZ() {
		return z;
	}

	public void setZ(String z) {
		this.z = z;
	}
}
