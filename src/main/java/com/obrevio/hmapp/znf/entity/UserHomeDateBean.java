/*
 * Models a response made of a code, a message and a list of posts, where each post is a
 * DynamicContent with images. Unlike the like-named types in UserDetailsBean, this DynamicContent
 * keeps CreateMemberID as an int and ThumbUps and Comment as single strings rather than lists, and
 * it has no follow, like or collection flags. Both inner classes are non-static, so each needs an
 * enclosing UserHomeDateBean instance and is serialized together with it.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserHomeDateBean implements Serializable{

	public int code;
	public String msg;
	/**
	 * Declared as ArrayList, so anything assigned must be that type. It stays null, not an empty
	 * list, until it is assigned.
	 */
	public ArrayList<DynamicContent> result;

	/**
	 * Holds the same two strings as UserDetailsBean.Img, but with accessors. The two Img types are
	 * distinct and cannot be assigned to each other.
	 */
	public class Img implements Serializable{
		public String DynamicPortrait;
		public String DynamicThumbnailPortrait;
		public String getDynamicThumbnailPortrait() {
			return DynamicThumbnailPortrait;
		}
		public void setDynamicThumbnailPortrait(String value) {
			DynamicThumbnailPortrait = value;
		}
		public String getDynamicPortrait() {
			return DynamicPortrait;
		}
		public void setDynamicPortrait(String value) {
			DynamicPortrait = value;
		}
		
	}
	/**
	 * The public fields and the accessors reach the same values, so either route reads and writes
	 * the same data.
	 */
	public class DynamicContent implements Serializable{
		public int DynamicID;
		public String Content;
		public String Location;
		/**
		 * CreateMemberID is an int here, while UserDetailsBean.DynamicContent stores it as a
		 * String.
		 */
		public int CreateMemberID;
		public String CreateMemberName;
		public String CreateThumbnailPortrait;
		public String CreateIdentityCode;
		public String CreateIdentityName;
		public String CreateTime;
		public String DynamicCollections;
		public String DynamicComments;
		public String TNumber;
		/**
		 * The share and type fields are private and reachable only through the accessors that
		 * follow.
		 */
		private String ShareLink;
		private String Type;
		// 分享标题
		private String ShareTitle;
		// 分享Logo
		private String ShareLogo;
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
		/**
		 * These are still fields even though they are declared after some accessors. ThumbUps and
		 * Comment are plain strings here, while Imgs is a list of Img.
		 */
		public String ThumbUps;
		public List<Img> Imgs;
		public String Comment;
		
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
		public int getCreateMemberID() {
			return CreateMemberID;
		}
		public void setCreateMemberID(int value) {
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
		public String getTNumber() {
			return TNumber;
		}
		public void setTNumber(String value) {
			TNumber = value;
		}
		/**
		 * Returns the string field, since this class keeps likes only as a string, not as a list.
		 */
		public String getThumbUps() {
			return ThumbUps;
		}
		public void setThumbUps(String value) {
			ThumbUps = value;
		}
		public List<Img> getImgs() {
			return Imgs;
		}
		public void setImgs(List<Img> value) {
			Imgs = value;
		}
		public String getComment() {
			return Comment;
		}
		public void setComment(String value) {
			Comment = value;
		}
		
		
	}
}
