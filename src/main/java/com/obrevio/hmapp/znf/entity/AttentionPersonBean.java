/*
 * Paged request parameters for listing the people a member follows. getAllData concatenates
 * Client, IP, MemberID, PageIndex and Version in that order with no separator, and any null field
 * appears as the text null.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 我关注的人
 * 
 */
public class AttentionPersonBean extends ParamParentBean {
	private String MemberID;
	private String Version;
	private String IP;
	private String PageIndex;
	private String Client;

	public String getClient() {
		return Client;
	}

	public void setClient(String client) {
		Client = client;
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

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	@Override
	public String getAllData() {
		return Client + IP + MemberID + PageIndex + Version;

	}
}
