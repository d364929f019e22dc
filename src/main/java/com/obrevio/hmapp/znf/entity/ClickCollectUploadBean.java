/*
 * Gathers nine Strings: MemberID, MemberType, FunctionTypeCode, Version, GPSAddress, IP,
 * AndroidOrIosVersion, IsWifi and CreateTime. Each has a plain getter and setter with no
 * conversion or check, and all start null because there is no constructor.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 全局点击收藏
 *   
 */
public class ClickCollectUploadBean {
	private String AndroidOrIosVersion;
	private String CreateTime;
	private String FunctionTypeCode;
	private String GPSAddress;
	private String IP;
	/**
	 * IsWifi is a String, not a boolean, so an unset value reads null rather than false. Its
	 * getter is getIsWifi, which gives the bean property the name isWifi.
	 */
	private String IsWifi;
	private String MemberID;
	/**
	 * This field is named MemberType, not the MemberTypeCode used by CheckCropByCheckBean and
	 * CheckIndentityBean, so copying values between them by property name does not match it.
	 */
	private String MemberType;
	private String Version;
	
	
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getMemberType() {
		return MemberType;
	}
	public void setMemberType(String memberType) {
		MemberType = memberType;
	}

	public String getFunctionTypeCode() {
		return FunctionTypeCode;
	}
	public void setFunctionTypeCode(String functionTypeCode) {
		FunctionTypeCode = functionTypeCode;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getGPSAddress() {
		return GPSAddress;
	}
	public void setGPSAddress(String gPSAddress) {
		GPSAddress = gPSAddress;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getAndroidOrIosVersion() {
		return AndroidOrIosVersion;
	}
	public void setAndroidOrIosVersion(String androidOrIosVersion) {
		AndroidOrIosVersion = androidOrIosVersion;
	}
	public String getIsWifi() {
		return IsWifi;
	}
	public void setIsWifi(String isWifi) {
		IsWifi = isWifi;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	
	
}
