/*
 * Data holder for one entry in the followed list. It keeps the poster's details and the post text
 * as raw strings, plus a list of attached ImageList entries. Every accessor stores or returns its
 * value as is, with no conversion.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

/**
 * 我的关注
 * 
 */
public class AttentionList {

	String Portrait;
	String ID;
	String MemberID;
	String ForumTopicsID;
	String Name;
	String CreateTime;
	String MemberTypeName;
	String Content;
	String ThumbnailPortrait;

	public String getPortrait() {
		return Portrait;
	}

	public void setPortrait(String portrait) {
		Portrait = portrait;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getForumTopicsID() {
		return ForumTopicsID;
	}

	public void setForumTopicsID(String forumTopicsID) {
		ForumTopicsID = forumTopicsID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getMemberTypeName() {
		return MemberTypeName;
	}

	public void setMemberTypeName(String memberTypeName) {
		MemberTypeName = memberTypeName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * The field shares its name with its element type ImageList. Inside this class, the bare name
	 * means the field in expressions and the type in declarations.
	 */
	List<ImageList> ImageList;

	/**
	 * Returns the stored list itself, which is null if no list has been set.
	 */
	public List<ImageList> getImageList() {
		return ImageList;
	}

	String ShowLabel;

	public String getThumbnailPortrait() {
		return ThumbnailPortrait;
	}

	public void setThumbnailPortrait(String thumbnailPortrait) {
		ThumbnailPortrait = thumbnailPortrait;
	}

	public void setImageList(List<ImageList> imageList) {
		ImageList = imageList;
	}

	/**
	 * 标签
	 */
	public String getShowLabel() {
		return ShowLabel;
	}

	public void setShowLabel(String showLabel) {
		ShowLabel = showLabel;
	}

}
