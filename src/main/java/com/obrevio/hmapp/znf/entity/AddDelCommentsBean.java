/*
 * Request parameters for adding or removing a comment on a dynamic, kept as strings with getters
 * and setters. getAllData joins every field in case-sensitive field-name order and turns nulls
 * into empty text for ParamParentBean. Client falls back to a default label when it is unset.
 * Version and IP start as empty text rather than null.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 增加删除评论
 * 
 */
public class AddDelCommentsBean extends ParamParentBean {

	private String State;
	private String CommentID;
	private String DynamicID;
	private String MemberID;
	private String FuMemberID;
	private String Contents;
	private String IdentityCode;
	private String Version = "";
	private String IP = "";
	private String Client;
	private String FuIdentityCode;

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getDynamicID() {
		return DynamicID;
	}

	/**
	 * 动态ID
	 */
	public void setDynamicID(String dynamicID) {
		DynamicID = dynamicID;
	}

	public String getMemberID() {
		return MemberID;
	}

	/**
	 * 自身memberID
	 */
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getFuMemberID() {
		return FuMemberID;
	}

	/**
	 * 回复人的memberID
	 */
	public void setFuMemberID(String fuMemberID) {
		FuMemberID = fuMemberID;
	}

	public String getContents() {
		return Contents;
	}

	/**
	 * 输入内容
	 */
	public void setContents(String contents) {
		Contents = contents;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	/**
	 * 自身身份识别码
	 */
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

	public void setIP(String ip) {
		IP = ip;
	}

	public String getFuIdentityCode() {
		return FuIdentityCode;
	}

	/**
	 * 被回复人的身份识别码
	 */
	public void setFuIdentityCode(String fuIdentityCode) {
		FuIdentityCode = fuIdentityCode;
	}

	public String getClient() {
		// A null or empty Client is replaced with the default and stored, so later reads and
		// getAllData see the same value.
		if (null == Client || Client.equals("")) {
			Client = "AndroId";
		}
		return Client;
	}

	public void setClient(String client) {
		Client = client;
	}

	@Override
	public String getAllData() {
		// Calls getClient rather than reading the field, so the default client label is included.
		// Values are joined with no separator: Client "A", CommentID null and Contents "hi" start
		// the string as "Ahi". Changing the order changes the output.
		return filterNull(getClient()) + filterNull(getCommentID()) + filterNull(getContents())
				+ filterNull(getDynamicID()) + filterNull(getFuIdentityCode())
				+ filterNull(getFuMemberID()) + filterNull(getIP()) + filterNull(getIdentityCode())
				+ filterNull(getMemberID()) + filterNull(getState()) + filterNull(getVersion());
	}

	/**
	 * Maps null to empty text and returns anything else unchanged, including empty strings.
	 */
	private String filterNull(String str) {
		String returnValue;
		if (str == null) {
			returnValue = "";
		} else {
			returnValue = str;
		}
		return returnValue;
	}
}
