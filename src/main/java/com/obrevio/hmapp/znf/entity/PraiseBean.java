/*
 * Request parameter with IP, state, member, identity code, dynamic ID, client and version, all
 * strings, plus the inherited MToken.
 */
package com.obrevio.hmapp.znf.entity;

/***
 * 获得点赞参数实体
 */
public class PraiseBean extends ParamParentBean {

	private String IP;
	private String State;
	private String MemberID;
	private String IdentityCode;
	private String DynamicID;
	private String Client;
	private String Version;

	public String getClient() {
		return Client;
	}

	public void setClient(String client) {
		Client = client;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getDynamicID() {
		return DynamicID;
	}

	public void setDynamicID(String dynamicID) {
		DynamicID = dynamicID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	/**
	 * Joins the seven fields with no separator in the order Client, DynamicID, IP, IdentityCode,
	 * MemberID, State, Version. For example, "c", "9", "i", "x", "5", "1" and "2" give "c9ix512",
	 * and null fields appear as "null".
	 */
	public String getAllData() {
		return Client + DynamicID + IP + IdentityCode + MemberID
				+ State + Version;
	}

}
