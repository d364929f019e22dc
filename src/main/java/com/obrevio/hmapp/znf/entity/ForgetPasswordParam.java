/*
 * Request parameters made of mobile phone, send type, version and access token, which the
 * getAllData override from ParamParentBean joins into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class ForgetPasswordParam extends ParamParentBean {

	private String MobilePhone;
	private String SendType;
	private String Version;
	private String Access_Token;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getAccess_Token() {
		return Access_Token;
	}

	public void setAccess_Token(String access_Token) {
		Access_Token = access_Token;
	}


	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getSendType() {
		return SendType;
	}

	public void setSendType(String sendType) {
		SendType = sendType;
	}

	/**
	 * Joins the four values with no separator in the order Access_Token, MobilePhone, SendType,
	 * Version; a null value appears as the text null.
	 */
	@Override
	public String getAllData() {
		return getAccess_Token() + getMobilePhone() + getSendType() + getVersion();
	}
}
