/*
 * Parameters for a like or unlike on a dynamic post, folded into one string by getAllData. Client
 * falls back to AndroId when null or empty, and Version and IP start empty, so unless they are set
 * to null those three add no null text.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupDianzanBean extends ParamParentBean {

	// 动态id
	private String DynamicID; 
	//状态：true：点赞 false：取消点赞
	private String State;    
	// 登录人ID
	private String MemberID;
	private String Version = "";
	private String Client;
	
	private String IdentityCode;
	private String IP = "";

	public String getState() {
		return State;
	}

	public void setState(String state) {
		this.State = state;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getDynamicID() {
		return DynamicID;
	}

	public void setDynamicID(String dynamicID) {
		DynamicID = dynamicID;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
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
	 * Concatenates without separators in ASCII order of the property names, hence IP before
	 * IdentityCode; for example Client unset, DynamicID 5, IdentityCode 2, MemberID 9 and State
	 * true give AndroId529true.
	 */
	@Override
	public String getAllData() {
		return getClient() + getDynamicID() + getIP()  + getIdentityCode() + getMemberID() 
				+ getState() + getVersion();
	}
}
