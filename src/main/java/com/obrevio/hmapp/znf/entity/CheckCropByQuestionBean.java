/*
 * Carries one entry as mutable String properties, plus a follow flag and a list of
 * CropsCheckCasesImageBean images, each reached only through its own getter and setter. No value
 * is converted or validated: times, coordinates, counts and status codes stay as text exactly as
 * set. There is no constructor, so every String and the list start as null and IsFollow starts as
 * false.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class CheckCropByQuestionBean {
	
	/**
	 * code is the only lower-case field, so setCode needs this.code to reach it. The other setters
	 * rely on the capitalised field name differing from the lower-case parameter.
	 */
	private String code;
	private String ID;
	private String CreateTime;
	private String DisposeTime;
	private String ForumTopicsTypeCode;
	private String BriefSummary;
	private String Address;
	private String Content;
	private String ShowLabel;

	/**
	 * XAddress and YAddress are separate Strings. Nothing here pairs them, parses them as numbers
	 * or checks that both are set.
	 */
	private String XAddress;
	private String YAddress;

	/**
	 * IsShielding is a String while IsFollow is a boolean, so IsShielding reads null when unset
	 * and IsFollow reads false.
	 */
	private String IsShielding;
	private String MemberID;
	private String MemberName;
	private String MemberTypeCode;
	private String MemberTypeName;
	private String SysUserID;
	private String SysUserName;
	private String StatusCode;
	private String ThumbnailPortrait;
	private boolean IsFollow;
	/**
	 * AnswerNumber is text, so a caller must parse it before any arithmetic.
	 */
	private String AnswerNumber;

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
	/**
	 * The is prefix and setFollow make the JavaBean property follow. The setter's isFollow
	 * parameter differs from the IsFollow field only in case, so the assignment still writes the
	 * field.
	 */
	public boolean isFollow() {
		return IsFollow;
	}
	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}
	public String getAnswerNumber() {
		return AnswerNumber;
	}
	public void setAnswerNumber(String answerNumber) {
		AnswerNumber = answerNumber;
	}
	/**
	 * Returns the stored list itself rather than a copy. The setter keeps the caller's reference,
	 * so both sides share one list.
	 */
	public ArrayList<CropsCheckCasesImageBean> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}
	public void setCropsCheckCasesImage(
			ArrayList<CropsCheckCasesImageBean> cropsCheckCasesImage) {
		CropsCheckCasesImage = cropsCheckCasesImage;
	}
	public String getShowLabel() {
		return ShowLabel;
	}
	public void setShowLabel(String showLabel) {
		ShowLabel = showLabel;
	}



}
