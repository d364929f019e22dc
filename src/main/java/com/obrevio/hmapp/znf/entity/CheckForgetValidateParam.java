/*
 * Holds Access_Token, MobilePhone, SendCode, SendType and Version as Strings alongside
 * ParamParentBean, and getAllData joins them into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class CheckForgetValidateParam extends ParamParentBean {

	private String Access_Token;
	private String MobilePhone;
	private String SendCode;
	private String SendType;
	private String Version;
	
	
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
	public String getSendCode() {
		return SendCode;
	}
	public void setSendCode(String sendCode) {
		SendCode = sendCode;
	}
	public String getSendType() {
		return SendType;
	}
	public void setSendType(String sendType) {
		SendType = sendType;
	}
	
	/**
	 * Joins the fields with no separator, in the order Access_Token, MobilePhone, SendCode,
	 * SendType, Version. An unset field adds the text null, so a, b, c, d with Version unset give
	 * abcdnull.
	 */
	public String getAllData() {
		return Access_Token + MobilePhone + SendCode + SendType + Version;
	}
	
}
