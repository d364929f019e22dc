/*
 * Holds a MemberID and a MemberTypeCode as two independent Strings, both null until their setters
 * run.
 */
package com.obrevio.hmapp.znf.entity;

/**
 检测身份
 */
public class CheckIndentityBean {
	private String MemberID;
	private String MemberTypeCode;
	
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getMemberTypeCode() {
		return MemberTypeCode;
	}
	public void setMemberTypeCode(String memberTypeCode) {
		MemberTypeCode = memberTypeCode;
	}
	
}
