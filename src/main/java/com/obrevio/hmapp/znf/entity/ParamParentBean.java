package com.obrevio.hmapp.znf.entity;

/***
 * 所有输入校验实体父类
 */

public class ParamParentBean {

	/**
	 * Token shared by every request bean. Subclasses leave it out of getAllData, so it is not part
	 * of that string.
	 */
	private String MToken;

	public String getMToken() {
		return MToken;
	}

	public void setMToken(String mToken) {
		MToken = mToken;
	}

	/**
	 * Values of the subclass's fields joined for the MToken signature; the parent has none of its own.
	 */
	public String getAllData() {
		return "";
	}

}
