package com.lanlelio.activity.medicine.community.bean;

/**
 * Extra data of an immunisation reminder: vaccine name, what it prevents, age to take it.
 */
public class YimiaoDetailBean {

	private String name;
	private String function;
	private String age;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
