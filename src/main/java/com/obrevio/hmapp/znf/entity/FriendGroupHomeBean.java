/*
 * Parameters for a paged load: member ID, identity code and page index, plus client, version and
 * IP, joined into one string by getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupHomeBean extends ParamParentBean {

	private String MemberID;     // 登录人ID
	private String IdentityCode; // 登录人身份
	/**
	 * PageIndex is a String, so the page number is stored and joined as text exactly as set.
	 */
	private String PageIndex;  //分页加载数
	
	private String Version = "";
	private String Client;
	private String IP = "";

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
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
	 * Concatenates Client, IP, IdentityCode, MemberID, PageIndex and Version; with Client unset,
	 * IdentityCode 1, MemberID 7 and PageIndex 2, the result is AndroId172.
	 */
	@Override
	public String getAllData() {
		return getClient() + getIP()  + getIdentityCode() + getMemberID() 
				+ getPageIndex() + getVersion();
	}
}
