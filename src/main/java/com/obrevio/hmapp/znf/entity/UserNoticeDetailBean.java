/*
 * Holds a notice's ids, title, content, creation time, and read and sent flags, with IsDelete kept
 * as a String rather than a boolean. The fields are declared after their accessors.
 */
package com.obrevio.hmapp.znf.entity;

public class UserNoticeDetailBean {
	public String getID() {
		return ID;
	}

	public void setID(String value) {
		ID = value;
	}

	public String getSendInformID() {
		return SendInformID;
	}

	public void setSendInformID(String value) {
		SendInformID = value;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String value) {
		MemberID = value;
	}

	/**
	 * The boolean accessor drops the Is prefix, so isRead returns IsRead.
	 */
	public boolean isRead() {
		return IsRead;
	}

	public void setRead(boolean value) {
		IsRead = value;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String value) {
		CreateTime = value;
	}

	public boolean isSendSucceed() {
		return IsSendSucceed;
	}

	public void setSendSucceed(boolean value) {
		IsSendSucceed = value;
	}

	/**
	 * Returns the raw string, or null if it was never set, so any check has to compare text
	 * instead of testing a boolean.
	 */
	public String getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(String value) {
		IsDelete = value;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		Content = value;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		Title = value;
	}

	private String ID;
	private String SendInformID;
	private String MemberID;
	private boolean IsRead;
	private String CreateTime;
	private boolean IsSendSucceed;
	private String IsDelete;
	private String Content;
	private String Title;
}
