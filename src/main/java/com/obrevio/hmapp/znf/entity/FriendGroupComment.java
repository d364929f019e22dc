/*
 * Serializable record of one comment on a dynamic post, holding its text, its time, and the
 * commenting member's ID, name, portrait, thumbnail and identity code. The CmtFu fields form a
 * second set of member ID, name, path and identity code alongside the commenter's own. Every value
 * is a String, including CreateTime, and the accessors store and return them unchanged.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class FriendGroupComment implements Serializable{

	/**动态评论
	 * */
	private String CommentID;      //评论ID
	private String CommentContent;      //评论内容
	private String CmtMemberID;      //评论人ID
	private String CmtMemberName;      //评论人昵称
	
	/**
	 * Nothing ties the CmtFu fields to each other or to the Cmt fields, so each setter updates
	 * only its own field.
	 */
	private String CmtFuMemberID;
	private String CmtFuMemberName;
	private String CmtFuPath;
	private String CmtFuIdentityCode;
	
	/**
	 * CreateTime is kept as a String, so no date parsing or format check happens here; it holds
	 * whatever text was set.
	 */
	private String CreateTime;      //评论时间
	
	/**
	 * The full portrait and the thumbnail below are separate fields; setting one leaves the other
	 * untouched, so both must be filled for both to be available.
	 */
	private String CmtPortrait;      //头像
	/*缩略图*/
	private String CmtThumbnailPortrait;
	
	private String CmtIdentityCode;
	
	

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}

	public String getCmtMemberID() {
		return CmtMemberID;
	}

	public void setCmtMemberID(String cmtMemberID) {
		CmtMemberID = cmtMemberID;
	}

	public String getCmtMemberName() {
		return CmtMemberName;
	}

	public void setCmtMemberName(String cmtMemberName) {
		CmtMemberName = cmtMemberName;
	}

	public String getCmtFuMemberID() {
		return CmtFuMemberID;
	}

	public void setCmtFuMemberID(String cmtFuMemberID) {
		CmtFuMemberID = cmtFuMemberID;
	}

	public String getCmtFuMemberName() {
		return CmtFuMemberName;
	}

	public void setCmtFuMemberName(String cmtFuMemberName) {
		CmtFuMemberName = cmtFuMemberName;
	}

	public String getCmtFuPath() {
		return CmtFuPath;
	}

	public void setCmtFuPath(String cmtFuPath) {
		CmtFuPath = cmtFuPath;
	}

	public String getCmtFuIdentityCode() {
		return CmtFuIdentityCode;
	}

	public void setCmtFuIdentityCode(String cmtFuIdentityCode) {
		CmtFuIdentityCode = cmtFuIdentityCode;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCmtPortrait() {
		return CmtPortrait;
	}

	public void setCmtPortrait(String cmtPortrait) {
		CmtPortrait = cmtPortrait;
	}

	public String getCmtThumbnailPortrait() {
		return CmtThumbnailPortrait;
	}

	public void setCmtThumbnailPortrait(String cmtThumbnailPortrait) {
		CmtThumbnailPortrait = cmtThumbnailPortrait;
	}

	public String getCmtIdentityCode() {
		return CmtIdentityCode;
	}

	public void setCmtIdentityCode(String cmtIdentityCode) {
		CmtIdentityCode = cmtIdentityCode;
	}
}
