/*
 * Models a response made of a code, a message and a result of type FriendGroupDynamicContentsBean,
 * plus a local isdel flag that starts false. It also declares inner types for a post's comments,
 * images and likes, and for the post itself; DynamicContent holds lists of the other three. Every
 * inner class is non-static, so creating one needs an enclosing UserDetailsBean instance, and
 * serializing one also serializes that enclosing instance. Nothing in this class connects result
 * to DynamicContent.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Function：详情信息
 */
public class UserDetailsBean implements Serializable {

	/**
	 * The code and message are kept as received and are not checked here.
	 */
	public int code;
	public String msg;
	public FriendGroupDynamicContentsBean result;
	/**
	 * 可见性
	 */
	public boolean isdel = false;

	/**
	 * <br>
	 * 功能简述:评论
	 * <br>
	 */
	public class CommentItme implements Serializable {

		/**
		 * The comment fields are public strings with no accessors. The CmtFu and Cmt prefixes mark
		 * two separate sets of member id, name and identity code.
		 */
		public String CmtFuIdentityCode;
		public String CmtFuMemberID;
		public String CmtFuMemberName;
		public String CmtFuPath;
		public String CmtIdentityCode;
		public String CmtMemberID;
		public String CmtMemberName;
		public String CmtPortrait;
		public String CmtThumbnailPortrait;
		public String CommentContent;
		public String CommentID;
		public String CreateTime;
	}

	/**
	 * 功能简述:图片
	 */
	public class Img implements Serializable {
		/**
		 * Holds two image strings per entry, read directly as public fields.
		 */
		public String DynamicPortrait;
		public String DynamicThumbnailPortrait;
	}

	/**
	 * 功能简述:点赞
	 */
	public class ThumbUp implements Serializable {
		/**
		 * Holds three public strings per like entry, with no accessors.
		 */
		public String TIdentityCode;
		public String TImage;
		public String TMemberID;
	}

	/**
	 * 功能简述:详情信息实体类
	 */
	public class DynamicContent implements Serializable {

		/**
		 * DynamicID is an int here but a String in UserDetailsResumeDataBean, so passing it from
		 * one to the other needs a conversion.
		 */
		public int DynamicID;
		public String Content;
		public String Location;
		/**
		 * IsFollow, IsThumbUps and IsCollertions are read through isFollow, isThumbUps and
		 * isCollertions, which drop the Is prefix.
		 */
		public boolean IsFollow;
		public String CreateMemberID;
		public String CreateMemberName;
		public String CreateThumbnailPortrait;
		public String CreateIdentityCode;
		public boolean IsThumbUps;
		public boolean IsCollertions;
		public String CreateIdentityName;
		public String CreateTime;
		/**
		 * DynamicCollections and DynamicComments are single strings, separate from the Comment
		 * list below.
		 */
		public String DynamicCollections;
		public String DynamicComments;
		public String TNumber;
		/**
		 * These five fields are private and reachable only through accessors, unlike the public
		 * fields above. ShowLabel's accessors come last in the class.
		 */
		private String ShareLink;
		private String Type;
		// 分享标题
		private String ShareTitle;
		// 分享Logo
		private String ShareLogo;
		private String ShowLabel;
		/**
		 * 图集列表
		 */
		public List<Img> Imgs;
		/**
		 * 点赞列表
		 */
		public List<ThumbUp> ThumbUps;
		/**
		 * 评论列表
		 */
		public List<CommentItme> Comment;

		public int getDynamicID() {
			return DynamicID;
		}

		public void setDynamicID(int value) {
			DynamicID = value;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String value) {
			Content = value;
		}

		public String getLocation() {
			return Location;
		}

		public void setLocation(String value) {
			Location = value;
		}

		public boolean isFollow() {
			return IsFollow;
		}

		public void setFollow(boolean value) {
			IsFollow = value;
		}

		public String getCreateMemberID() {
			return CreateMemberID;
		}

		public void setCreateMemberID(String value) {
			CreateMemberID = value;
		}

		public String getCreateMemberName() {
			return CreateMemberName;
		}

		public void setCreateMemberName(String value) {
			CreateMemberName = value;
		}

		public String getCreateThumbnailPortrait() {
			return CreateThumbnailPortrait;
		}

		public void setCreateThumbnailPortrait(String value) {
			CreateThumbnailPortrait = value;
		}

		public String getCreateIdentityCode() {
			return CreateIdentityCode;
		}

		public void setCreateIdentityCode(String value) {
			CreateIdentityCode = value;
		}

		public boolean isCollertions() {
			return IsCollertions;
		}

		public void setCollertions(boolean value) {
			IsCollertions = value;
		}

		public boolean isThumbUps() {
			return IsThumbUps;
		}

		public void setThumbUps(boolean value) {
			IsThumbUps = value;
		}

		public String getCreateIdentityName() {
			return CreateIdentityName;
		}

		public void setCreateIdentityName(String value) {
			CreateIdentityName = value;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String value) {
			CreateTime = value;
		}

		public String getDynamicCollections() {
			return DynamicCollections;
		}

		public void setDynamicCollections(String value) {
			DynamicCollections = value;
		}

		public String getDynamicComments() {
			return DynamicComments;
		}

		public void setDynamicComments(String value) {
			DynamicComments = value;
		}

		public String getType() {
			return Type;
		}

		public void setType(String value) {
			Type = value;
		}

		public String getShareTitle() {
			return ShareTitle;
		}

		public void setShareTitle(String value) {
			ShareTitle = value;
		}

		public String getShareLogo() {
			return ShareLogo;
		}

		public void setShareLogo(String value) {
			ShareLogo = value;
		}

		public String getShareLink() {
			return ShareLink;
		}

		public void setShareLink(String value) {
			ShareLink = value;
		}

		public String getTNumber() {
			return TNumber;
		}

		public void setTNumber(String value) {
			TNumber = value;
		}

		/**
		 * This shares the name setThumbUps with the boolean setter above. The two overloads differ
		 * only in parameter type, a List versus a boolean. isThumbUps reads the flag, while
		 * getThumbUps returns the list.
		 */
		public List<ThumbUp> getThumbUps() {
			return ThumbUps;
		}

		public void setThumbUps(List<ThumbUp> value) {
			ThumbUps = value;
		}

		public List<Img> getImgs() {
			return Imgs;
		}

		public void setImgs(List<Img> value) {
			Imgs = value;
		}

		/**
		 * Returns the stored list itself, not a copy, or null if it was never set.
		 */
		public List<CommentItme> getComment() {
			return Comment;
		}

		public void setComment(List<CommentItme> value) {
			Comment = value;
		}

		public String getShowLabel() {
			return ShowLabel;
		}

		public void setShowLabel(String value) {
			ShowLabel = value;
		}
	}
}
