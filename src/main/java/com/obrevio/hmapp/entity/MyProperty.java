/*
 * Holds one member type as a name and code pair; both are plain strings in package-visible fields,
 * null until set, with no check on either value.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

/**
 * 会员类型实体 MyProperty
 *
 */
public class MyProperty implements Serializable {
	
	String MemberTypeName ;
	String MemberTypeCode ;
	public String getMemberTypeName() {
		return MemberTypeName;
	}
	public void setMemberTypeName(String memberTypeName) {
		MemberTypeName = memberTypeName;
	}
	public String getMemberTypeCode() {
		return MemberTypeCode;
	}
	public void setMemberTypeCode(String memberTypeCode) {
		MemberTypeCode = memberTypeCode;
	}

}
