/*
 * Parameters naming the logged-in member and a followed member plus identity code, state, client,
 * version and IP, which getAllData joins into one string. Client becomes AndroId when null or
 * empty, and Version and IP start as empty strings.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupHeadDataBean extends ParamParentBean {
	private String MemberID; // 登录人ID
	private String BeFocusOnID; // 关注人ID

	private String Client;
	private String Version = "";
	private String IP = "";
	private String IdentityCode;
	private String State;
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

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
	}
	public String getBeFocusOnID() {
		return BeFocusOnID;
	}

	public void setBeFocusOnID(String beFocusOnID) {
		BeFocusOnID = beFocusOnID;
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
	 * Joins seven values with no separators, ordered by property name in ASCII order, so IP comes
	 * before IdentityCode; a null field shows up as the text null.
	 */
	@Override
	public String getAllData() {
		return getBeFocusOnID() + getClient() + getIP()  + getIdentityCode() + getMemberID() + getState() + getVersion();
	}
}
