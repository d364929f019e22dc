/*
 * Parameter set for a follow request, held as strings with plain accessors. getAllData
 * concatenates the fields in field-name order for ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 我的关注
 * 
 */
public class AttentionBean extends ParamParentBean {

	private String DynamicID;
	private String BeFocusOnID;
	private String IdentityCode;
	private String MemberID;
	private String Version;
	private String IP;
	private String State;
	private String Client;
	private String BeIdentityCode = "";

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

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getClient() {
		return Client;
	}

	public void setClient(String client) {
		Client = client;
	}

	public String getBeIdentityCode() {
		return BeIdentityCode;
	}

	public void setBeIdentityCode(String beIdentityCode) {
		BeIdentityCode = beIdentityCode;
	}

	@Override
	public String getAllData() {
		// Fields are joined directly with no separator, so a null field appears as the four
		// characters null. BeIdentityCode starts empty and adds nothing until it is set. For
		// example, BeFocusOnID "7" and Client "x" with every other field null gives "7x" followed
		// by six copies of null.
		return BeFocusOnID + BeIdentityCode + Client + DynamicID + IP + IdentityCode + MemberID + State + Version;
	}
}
