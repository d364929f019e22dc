/*
 * Carries one question-and-answer topic as a flat set of values: text, times, asker and expert
 * identity, place, follow flag, reply count and attached case images. Every field except the
 * follow flag and the image list is a String, so times, counts and codes arrive and leave unparsed
 * and callers convert them. Fields start as null, or false for the flag, and each setter just
 * overwrites one field, so the bean needs no call order.
 */
package com.obrevio.hmapp.entity;

import java.util.ArrayList;

/**
 * 问答问题实体
 *
 */
public class MyQuestionBean {

	private String BriefSummary; // 标题
	private String Content; // 问题内容
	private String CreateTime; // 提问时间
	private String DisposeTime; // 处理时间
	private String ForumTopicsTypeCode; //问题类型代码
	private String ID; // 主题ID
	private String IsShielding; // 是否屏蔽
	private String MemberID; // 用户ID
	private String MemberName; // 用户名称
	private String MemberTypeCode; // 用户类型
	private String MemberTypeName; // 用户类型
	private String StatusCode; // 状态代码
	private String SysUserID; // 专家ID
	private String SysUserName; // 专家名称
	private String Address; // 地点
	/**
	 * XAddress and YAddress are kept as separate strings alongside Address; nothing here ties the
	 * three together or checks that they agree.
	 */
	private String XAddress;
	private String YAddress;
	/**
	 * This is the only field with a lowercase name, and its accessors are getCode and setCode,
	 * matching the field as written.
	 */
	private String code;
	private String ThumbnailPortrait; // 头像缩略图
	private boolean IsFollow ; //是否关注
	/**
	 * The reply count is held as a String, so it must be parsed before any arithmetic or numeric
	 * comparison.
	 */
	private String AnswerNumber; //回复次数
	private ArrayList<CropsCheckCasesImageBean> CropsCheckCasesImage; //案例的图片
	
	
	
	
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
	 * Under JavaBeans naming these two accessors expose the property as follow rather than
	 * IsFollow, which matters to any tool that maps the bean through its accessors.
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
	 * Returns the stored list itself, and the setter below keeps the caller's list as given, so
	 * changes made through either reference show up in the bean; the field stays null until set.
	 */
	public ArrayList<CropsCheckCasesImageBean> getCropsCheckCasesImage() {
		return CropsCheckCasesImage;
	}

	public void setCropsCheckCasesImage(ArrayList<CropsCheckCasesImageBean> cropsCheckCasesImage) {
		CropsCheckCasesImage = cropsCheckCasesImage;
	}

}
