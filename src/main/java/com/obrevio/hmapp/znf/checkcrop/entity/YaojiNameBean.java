package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 * A chosen seed-treatment type (name) and the agent's name typed for it (yaojiName, "" when none).
 */
public class YaojiNameBean {
	private String name;
	private String yaojiName = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getYaojiName() {
		return yaojiName;
	}

	public void setYaojiName(String yaojiName) {
		this.yaojiName = yaojiName;
	}
}
