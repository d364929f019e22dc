/*
 * Holds one participation record as seven strings: ID, member, plant name, GPS address,
 * description, creation time and vote count. Setters store values as given with no checks.
 */
package com.obrevio.hmapp.znf.entity;

/***
 * 农事活动参与响应实体
 */

public class PostParticipationBean {

	private String ID;
	private String MemberID;
	private String PlantName;
	private String GPSAddress;
	private String Description;
	private String CreateTime;
	/**
	 * VoteNumber is a string like the other fields, so counting or sorting by votes needs parsing
	 * first. An absent value reads as null, not 0.
	 */
	private String VoteNumber;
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
	public String getPlantName() {
		return PlantName;
	}
	public void setPlantName(String plantName) {
		PlantName = plantName;
	}
	public String getGPSAddress() {
		return GPSAddress;
	}
	public void setGPSAddress(String gPSAddress) {
		GPSAddress = gPSAddress;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getVoteNumber() {
		return VoteNumber;
	}
	public void setVoteNumber(String voteNumber) {
		VoteNumber = voteNumber;
	}
	
}
