/*
 * Request parameter with a group ID and name, image IDs, phone number, version and send type, all
 * strings, plus the inherited MToken.
 */
package com.obrevio.hmapp.znf.entity;

/****
 * 安全校验接口，UI实体类
 */
public class PictureValidateParam extends ParamParentBean {

	private String GroupID;
	private String GroupName;

	private String ImgIds;
	private String MobilePhone;
	private String Version;
	private String SendType;
	
	
	public String getSendType() {
		return SendType;
	}

	public void setSendType(String sendType) {
		SendType = sendType;
	}

	public String getImgIds() {
		return ImgIds;
	}

	public void setImgIds(String imgIds) {
		ImgIds = imgIds;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}
	/**
	 * Joins the six fields with no separator, GroupID first and Version last. For example, "g1",
	 * "A", "5,6", "138", "sms" and "2" give "g1A5,6138sms2", and an unset field appears as "null".
	 */
	public String getAllData() {
		return GroupID +  GroupName +  ImgIds
				+  MobilePhone +  SendType +  Version;
	}

	

}
