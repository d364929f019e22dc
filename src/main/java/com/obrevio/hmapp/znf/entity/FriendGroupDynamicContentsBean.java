/*
 * Serializable model of one dynamic post: its content, location, creator details and time, several
 * more String detail fields, the three booleans IsFollow, IsCollertions and IsThumbUps, and lists
 * of likes, images and comments. It also carries a link type and share title, logo and link
 * fields. Accessors store and return fields directly, including the list references, so changes
 * made to a returned list are seen through this bean.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendGroupDynamicContentsBean implements Serializable{
	/**
	 * Public flag outside the accessor pattern: it starts false and is read and written directly,
	 * with no getter or setter.
	 */
	public boolean isdel=false;
	private String DynamicID;
	
	private String Content;
	private String Location;
	private String CreateMemberID;
	private String CreateMemberName;
	private String CreateThumbnailPortrait;

	private String CreateIdentityCode;
	private String CreateIdentityName;
	private String CreateTime;
	/**
	 * DynamicCollections, DynamicComments and TNumber are Strings, so any numeric use of them
	 * needs parsing by the caller.
	 */
	private String DynamicCollections;
	private String DynamicComments;
	private String TNumber;
	/**
	 * Primitive booleans default to false when never set, and their getters are named isFollow,
	 * isCollertions and isThumbUps, without the Is prefix the fields carry.
	 */
	private boolean IsFollow;
	private boolean IsCollertions;
	private boolean IsThumbUps;
	
	private String ShowLabel;

	/**
	 * The lists start null and stay null until set; nothing here creates an empty list, so callers
	 * must handle null. Imgs and Comment hold FriendGroupImgsBean and FriendGroupComment, both
	 * shown as Serializable.
	 */
	private ArrayList<FriendGroupThumbUpsBean> ThumbUps;
	private ArrayList<FriendGroupImgsBean> Imgs;
	private ArrayList<FriendGroupComment> Comment;
	private String Type; // 链接类型
	private String ShareTitle; // 分享标题
	private String ShareLogo; // 分享logo
	private String ShareLink; // 分享链接

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getShareTitle() {
		return ShareTitle;
	}

	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}

	public String getShareLogo() {
		return ShareLogo;
	}

	public void setShareLogo(String shareLogo) {
		ShareLogo = shareLogo;
	}

	public String getShareLink() {
		return ShareLink;
	}

	public void setShareLink(String shareLink) {
		ShareLink = shareLink;
	}

	public String getDynamicID() {
		return DynamicID;
	}

	public void setDynamicID(String dynamicID) {
		DynamicID = dynamicID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getCreateMemberID() {
		return CreateMemberID;
	}

	public void setCreateMemberID(String createMemberID) {
		CreateMemberID = createMemberID;
	}

	public String getCreateMemberName() {
		return CreateMemberName;
	}

	public void setCreateMemberName(String createMemberName) {
		CreateMemberName = createMemberName;
	}

	public String getCreateThumbnailPortrait() {
		return CreateThumbnailPortrait;
	}

	public void setCreateThumbnailPortrait(String createThumbnailPortrait) {
		CreateThumbnailPortrait = createThumbnailPortrait;
	}

	public String getCreateIdentityCode() {
		return CreateIdentityCode;
	}

	public void setCreateIdentityCode(String createIdentityCode) {
		CreateIdentityCode = createIdentityCode;
	}

	public String getCreateIdentityName() {
		return CreateIdentityName;
	}

	public void setCreateIdentityName(String createIdentityName) {
		CreateIdentityName = createIdentityName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getDynamicCollections() {
		return DynamicCollections;
	}

	public void setDynamicCollections(String dynamicCollections) {
		DynamicCollections = dynamicCollections;
	}

	public String getDynamicComments() {
		return DynamicComments;
	}

	public void setDynamicComments(String dynamicComments) {
		DynamicComments = dynamicComments;
	}

	public String getTNumber() {
		return TNumber;
	}

	public void setTNumber(String tNumber) {
		TNumber = tNumber;
	}

	public boolean isFollow() {
		return IsFollow;
	}

	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}

	public boolean isCollertions() {
		return IsCollertions;
	}

	public void setCollertions(boolean isCollertions) {
		IsCollertions = isCollertions;
	}

	/**
	 * Returns the flag; the list of likes comes from getThumbUps instead.
	 */
	public boolean isThumbUps() {
		return IsThumbUps;
	}

	/**
	 * setThumbUps is overloaded: this boolean version sets the IsThumbUps flag, while the
	 * ArrayList version below replaces the likes list; a null argument can only match the list
	 * version.
	 */
	public void setThumbUps(boolean isThumbUps) {
		IsThumbUps = isThumbUps;
	}

	public ArrayList<FriendGroupThumbUpsBean> getThumbUps() {
		return ThumbUps;
	}

	public void setThumbUps(ArrayList<FriendGroupThumbUpsBean> thumbUps) {
		ThumbUps = thumbUps;
	}

	public ArrayList<FriendGroupImgsBean> getImgs() {
		return Imgs;
	}

	public void setImgs(ArrayList<FriendGroupImgsBean> imgs) {
		Imgs = imgs;
	}

	public ArrayList<FriendGroupComment> getComment() {
		return Comment;
	}

	public void setComment(ArrayList<FriendGroupComment> comment) {
		Comment = comment;
	}

	public String getShowLabel() {
		return ShowLabel;
	}

	public void setShowLabel(String showLabel) {
		ShowLabel = showLabel;
	}

}
