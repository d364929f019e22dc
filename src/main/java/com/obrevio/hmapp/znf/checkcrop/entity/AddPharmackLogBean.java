/*
 * Holds one pesticide-record entry as three text values: shiyaoTime, shiyaoType and shiyaoCount.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

// 施药记录的实体
public class AddPharmackLogBean {
	/**
	 * Empty-string defaults mean a fresh bean never returns null unless a setter passes null in.
	 */
	private String shiyaoTime = "";
	private String shiyaoType = "";
	private String shiyaoCount = "";
	
	public String getShiyaoTime() {
		return shiyaoTime;
	}
	public void setShiyaoTime(String shiyaoTime) {
		this.shiyaoTime = shiyaoTime;
	}
	public String getShiyaoType() {
		return shiyaoType;
	}
	public void setShiyaoType(String shiyaoType) {
		this.shiyaoType = shiyaoType;
	}
	public String getShiyaoCount() {
		return shiyaoCount;
	}
	public void setShiyaoCount(String shiyaoCount) {
		this.shiyaoCount = shiyaoCount;
	}
}
