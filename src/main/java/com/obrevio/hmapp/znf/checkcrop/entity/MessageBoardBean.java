/*
 * Holds one message-board entry attached to a crop detection record: who posted it and when, its
 * text or image paths, and whether it has been read. Each field is reached only through its own
 * getter and setter, and nothing here checks or converts values, so times and IDs stay as whatever
 * strings were set.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

public class MessageBoardBean {

	private String ID;
	private String CropDetectionID;
	private String MemberID;
	private String MemberTypeCode;
	private String CreateTime;
	private String TalkContent;
	private String ImagePath;
	private String ThumbnailPath;
	/**
	 * Marks an image post, read through isImage and written through setImage; like IsRead below,
	 * it is false until set.
	 */
	private boolean IsImage;
	private boolean IsRead;
	private String MemberName;// 用户名称
	/**
	 * The four portrait fields are separate slots, one per member kind; nothing here picks one
	 * from MemberTypeCode, so the caller decides which to read.
	 */
	private String MemberDealerPortrait;// 经销商头像
	private String MemberFarmerPortrait;// 农户头像
	private String MemberUserPortrait;// 普通用户头像
	private String MemberExpertPortrait;// 专家头像

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCropDetectionID() {
		return CropDetectionID;
	}

	public void setCropDetectionID(String cropDetectionID) {
		CropDetectionID = cropDetectionID;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMemberTypeCode() {
		return MemberTypeCode;
	}

	public void setMemberTypeCode(String memberTypeCode) {
		MemberTypeCode = memberTypeCode;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTalkContent() {
		return TalkContent;
	}

	public void setTalkContent(String talkContent) {
		TalkContent = talkContent;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getThumbnailPath() {
		return ThumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		ThumbnailPath = thumbnailPath;
	}

	/**
	 * Under JavaBeans naming this pair exposes a property called image, not isImage, which matters
	 * to any tool that binds by accessor names.
	 */
	public boolean isImage() {
		return IsImage;
	}

	public void setImage(boolean isImage) {
		IsImage = isImage;
	}

	public boolean isRead() {
		return IsRead;
	}

	public void setRead(boolean isRead) {
		IsRead = isRead;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getMemberDealerPortrait() {
		return MemberDealerPortrait;
	}

	public void setMemberDealerPortrait(String memberDealerPortrait) {
		MemberDealerPortrait = memberDealerPortrait;
	}

	public String getMemberFarmerPortrait() {
		return MemberFarmerPortrait;
	}

	public void setMemberFarmerPortrait(String memberFarmerPortrait) {
		MemberFarmerPortrait = memberFarmerPortrait;
	}

	public String getMemberUserPortrait() {
		return MemberUserPortrait;
	}

	public void setMemberUserPortrait(String memberUserPortrait) {
		MemberUserPortrait = memberUserPortrait;
	}

	public String getMemberExpertPortrait() {
		return MemberExpertPortrait;
	}

	public void setMemberExpertPortrait(String memberExpertPortrait) {
		MemberExpertPortrait = memberExpertPortrait;
	}
}
