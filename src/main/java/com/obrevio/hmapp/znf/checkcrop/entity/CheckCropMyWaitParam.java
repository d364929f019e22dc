/*
 * Request parameter that picks which member list to page through: member, member type, list type
 * and page index, all kept as Strings.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class CheckCropMyWaitParam extends ParamParentBean {
	
	private String MemberID;
	private String MemberType;
	private String ListType;
	private String PageIndex;

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		this.MemberID = memberID;
	}

	public String getMemberType() {
		return MemberType;
	}

	public void setMemberType(String memberType) {
		this.MemberType = memberType;
	}

	public String getListType() {
		return ListType;
	}

	public void setListType(String listType) {
		ListType = listType;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}

	/**
	 * Concatenates ListType, MemberID, MemberType and PageIndex, in alphabetical rather than
	 * declaration order, with no separators. For example, "1", "7", "2" and "3" give "1723", and
	 * any unset field adds "null".
	 */
	@Override
	public String getAllData() {
		return getListType() + getMemberID() + getMemberType() + getPageIndex();
	}
}
