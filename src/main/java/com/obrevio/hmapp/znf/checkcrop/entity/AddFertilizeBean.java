/*
 * Holds one fertilizing-record entry as three text values: shifeiTime, shifeiType and shifeiCount.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

// 施肥记录的实体
public class AddFertilizeBean {
	/**
	 * Empty-string defaults mean a fresh bean never returns null unless a setter passes null in.
	 */
	private String shifeiTime = "";
	private String shifeiType = "";
	private String shifeiCount = "";
	
	public String getShifeiTime() {
		return shifeiTime;
	}
	public void setShifeiTime(String shifeiTime) {
		this.shifeiTime = shifeiTime;
	}
	public String getShifeiType() {
		return shifeiType;
	}
	public void setShifeiType(String shifeiType) {
		this.shifeiType = shifeiType;
	}
	public String getShifeiCount() {
		return shifeiCount;
	}
	public void setShifeiCount(String shifeiCount) {
		this.shifeiCount = shifeiCount;
	}
}
