/*
 * Carries one record as a mutable bean whose getter and setter pairs store and return each field
 * unchanged, without checks or conversion. All fields are Strings except a boolean follow flag and
 * a list of image beans, so values such as counts and coordinates arrive as text for callers to
 * parse. Nothing is set at construction: every String and the list start null and the flag starts
 * false.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

public class CheckCropByQuestionBean {
	/**
	 * The only lowercase field, so setCode must write this.code; its same-named parameter would
	 * otherwise shadow it and the assignment would change nothing.
	 */
	private String code;
	private String ID;
	private String CreateTime;
	private String ForumTopicsTypeCode;
	
	private String MemberID;
	private String MemberTypeCode;
	private String MemberName;
	private String ThumbnailPortrait;
	private String MemberTypeName;
	private String Address;
	/**
	 * Both coordinate-named fields are Strings and are never parsed here, so a value like "116.4"
	 * must be converted by the caller.
	 */
	private String YAddress;
	private String XAddress;
	private String BriefSummary;
	private String Content;
	
	/**
	 * Held as a String, unlike the boolean IsFollow, so its getter is getIsShielding and any true
	 * or false meaning depends on how callers read the text.
	 */
	private String IsShielding;
	private String DisposeTime;
	private String StatusCode;
	
	private String AnswerNumber;
	
	/**
	 * Under JavaBeans naming this pair exposes a property named follow, not IsFollow, which
	 * matters to any tool that matches accessors to field names.
	 */
	public boolean isFollow() {
		return IsFollow;
	}

	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}

	private boolean IsFollow;
	private String SysUserID;
	private String SysUserName;
	
	/**
	 * Element type is CropsCheckCasesImageBean, not the CropsCheckCasesImageByCheckBean used by
	 * CheckCropByCheckBean, so lists from the two beans cannot be assigned to each other.
	 */
	private ArrayList<CropsCheckCasesImageBean> CropsCheckCasesImage;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getBriefSummary() {
		return BriefSummary;
	}

	public void setBriefSummary(String briefSummary) {
		BriefSummary = briefSummary;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	
	public String getDisposeTime() {
		return DisposeTime;
	}

	public void setDisposeTime(String disposeTime) {
		DisposeTime = disposeTime;
	}

	public String getForumTopicsTypeCode() {
		return ForumTopicsTypeCode;
	}

	public void setForumTopicsTypeCode(String forumTopicsTypeCode) {
		ForumTopicsTypeCode = forumTopicsTypeCode;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIsShielding() {
		return IsShielding;
	}

	public void setIsShielding(String isShielding) {
		IsShielding = isShielding;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getMemberTypeCode() {
		return MemberTypeCode;
	}

	public void setMemberTypeCode(String memberTypeCode) {
		MemberTypeCode = memberTypeCode;
	}

	public String getMemberTypeName() {
		return MemberTypeName;
	}

	public void setMemberTypeName(String memberTypeName) {
		MemberTypeName = memberTypeName;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public String getSysUserID() {
		return SysUserID;
	}

	public void setSysUserID(String sysUserID) {
		SysUserID = sysUserID;
	}

	public String getSysUserName() {
		return SysUserName;
	}

	public void setSysUserName(String sysUserName) {
		SysUserName = sysUserName;
	}

	public String getXAddress() {
		return XAddress;
	}

	public void setXAddress(String xAddress) {
		XAddress = xAddress;
	}

	public String getYAddress() {
		return YAddress;
	}

	public void setYAddress(String yAddress) {
		YAddress = yAddress;
	}

	public String getThumbnailPortrait() {
		return ThumbnailPortrait;
	}

	public void setThumbnailPortrait(String thumbnailPortrait) {
		ThumbnailPortrait = thumbnailPortrait;
	}

	public String getAnswerNumber() {
		return AnswerNumber;
	}

	public void setAnswerNumber(String answerNumber) {
		AnswerNumber = answerNumber;
	}

	/**
	 * Returns the stored list itself, null until set; changes made through the result alter this
	 * bean.
	 */
	public ArrayList<CropsCheckCasesImageBean> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}

	/**
	 * Stores the caller's reference without copying it.
	 */
	public void setCropsCheckCasesImage(
			ArrayList<CropsCheckCasesImageBean> cropsCheckCasesImage) {
		CropsCheckCasesImage = cropsCheckCasesImage;
	}
}
