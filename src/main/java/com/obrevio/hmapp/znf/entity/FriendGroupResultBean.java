/*
 * Non-Serializable record of a member's MemberID, MemberName, MemberPortrait,
 * MemberThumbnailPortrait, MemberAutograph, IsFollow and BackgroundMap, each a String with plain
 * pass-through accessors.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupResultBean {

    private String MemberID;
    private String MemberName;
    private String MemberPortrait;
	private String MemberThumbnailPortrait;
	private String MemberAutograph;
	/**
	 * IsFollow is a String here, unlike the boolean IsFollow in FriendGroupDynamicContentsBean, so
	 * its getter is getIsFollow and any true or false test needs a string comparison.
	 */
	private String IsFollow;
	private String BackgroundMap;
	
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
	public String getMemberPortrait() {
		return MemberPortrait;
	}
	public void setMemberPortrait(String memberPortrait) {
		MemberPortrait = memberPortrait;
	}
	public String getMemberThumbnailPortrait() {
		return MemberThumbnailPortrait;
	}
	public void setMemberThumbnailPortrait(String memberThumbnailPortrait) {
		MemberThumbnailPortrait = memberThumbnailPortrait;
	}
	public String getMemberAutograph() {
		return MemberAutograph;
	}
	public void setMemberAutograph(String memberAutograph) {
		MemberAutograph = memberAutograph;
	}
	public String getIsFollow() {
		return IsFollow;
	}
	public void setIsFollow(String isFollow) {
		IsFollow = isFollow;
	}
	public String getBackgroundMap() {
		return BackgroundMap;
	}
	public void setBackgroundMap(String backgroundMap) {
		BackgroundMap = backgroundMap;
	}
    
}
