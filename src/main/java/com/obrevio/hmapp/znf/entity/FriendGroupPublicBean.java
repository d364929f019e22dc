/*
 * Parameters for publishing a dynamic post: text content, member and identity code, a located
 * address with latitude and longitude, and client, version and IP values, all joined by
 * getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupPublicBean extends ParamParentBean {

	private String IdentityCode; 	           // 登录人身份
	private String Contents;                   //内容
	private String MemberID;             // 登录人ID
	private String GPSAdress;           // 获取的位置
	/**
	 * Latitude and longitude are Strings, so they enter the joined string exactly as formatted by
	 * whoever set them.
	 */
	private String Latitude;                  //纬度
	private String Longitude;                 //经度

	
	private String Version = "";
	private String Client;
	private String IP = "";

	public String getContents() {
		return Contents;
	}

	public void setContents(String contents) {
		Contents = contents;
	}
	
	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getGPSAdress() {
		return GPSAdress;
	}

	public void setGPSAdress(String gPSAdress) {
		GPSAdress = gPSAdress;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	/**
	 * Defaults to AndroId on null or empty and keeps that value in the field.
	 */
	public String getClient() {
		if (Client == null || Client.equals("")) {
			Client = "AndroId";
		}
		return Client;
	}

	public void setClient(String client) {
		Client = client;
	}

	/**
	 * Nine values are concatenated with no separators in ASCII order of property names; Contents
	 * follows Client, and IP precedes IdentityCode since uppercase letters sort before lowercase.
	 */
	@Override
	public String getAllData() {
		return getClient() + getContents() + getGPSAdress() + getIP() + getIdentityCode() + getLatitude()
				+ getLongitude() + getMemberID() + getVersion();
	}
}
