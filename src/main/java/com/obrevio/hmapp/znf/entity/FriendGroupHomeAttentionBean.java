/*
 * Parameters naming a dynamic post, the logged-in member and the member being followed, with a
 * state and identity code, client, version and IP values. getAllData concatenates all eight in a
 * fixed order.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupHomeAttentionBean extends ParamParentBean {
	// 动态id
	private String DynamicID; 
	// 登录人ID
	private String MemberID;    
	//关注人ID
	private String BeFocusOnID;   
	private String State;                          
	
	private String IdentityCode;
	
	private String Version = "";
	private String Client;

	private String IP = "";

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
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

	public String getBeFocusOnID() {
		return BeFocusOnID;
	}

	public void setBeFocusOnID(String beFocusOnID) {
		BeFocusOnID = beFocusOnID;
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

	/**
	 * Writes AndroId back into the field the first time it finds it null or empty, so later reads
	 * and getAllData see the same value.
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
	 * Order is BeFocusOnID, Client, DynamicID, IP, IdentityCode, MemberID, State, Version;
	 * swapping any two changes the result.
	 */
	@Override
	public String getAllData() {
		return getBeFocusOnID() 
				+  getClient()
				+ getDynamicID() + getIP()  + getIdentityCode() + getMemberID() 
				+ getState() + getVersion();
	}
}
