/*
 * Holds the member id and the new phone number for a phone change request, on top of
 * ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 类说明： 修改手机号的接口参数
 */
public class UpdatePhoneParam extends ParamParentBean {
	/**
	 * 用户ID
	 */
	  private String	MemberID;
	/**
	 * 新手机号
	 */
	  private String	MobilePhone;
	  
	  
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String value) {
		MemberID = value;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public void setMobilePhone(String value) {
		MobilePhone = value;
	}
	/**
	 * Joins MemberID and then MobilePhone with no separator; a null value appears as "null".
	 */
	public String getAllData(){
		return getMemberID() + getMobilePhone();
	}	  

}
