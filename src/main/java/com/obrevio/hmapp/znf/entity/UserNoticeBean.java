/*
 * Holds one notice record: ids, title, content, creation time, and read, sent and deleted flags,
 * plus a local isShowdel flag that starts false. The accessors come before the field declarations,
 * which Java allows. The boolean accessors drop the Is prefix, so isRead returns IsRead.
 */
package com.obrevio.hmapp.znf.entity;

public class UserNoticeBean {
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
	 * IsDelete is a boolean here but a String in UserNoticeDetailBean, whose accessors are named
	 * getIsDelete and setIsDelete.
	 */
	public boolean isDelete() {
		return IsDelete;
	}

	public void setDelete(boolean value) {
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
	private boolean IsDelete;
	private String Content;
	private String Title;
	/**
	 * Starts false and changes only through setShowdel, independently of IsDelete.
	 */
	private boolean isShowdel = false;

	public boolean isShowdel() {
		return isShowdel;
	}

	public void setShowdel(boolean isShowdel) {
		this.isShowdel = isShowdel;
	}
}
