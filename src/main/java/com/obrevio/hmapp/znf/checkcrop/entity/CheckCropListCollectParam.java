/*
 * Request parameter that names a case ID and a MemberID for a collect action.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 入参---案例详情
 *         收藏
 */
public class CheckCropListCollectParam extends ParamParentBean{
	private String ID;
	private String MemberID;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		this.MemberID = memberID;
	}

	/**
	 * Joins ID and then MemberID with no separator, and a null part becomes the text "null"; for
	 * example, ID "12" with MemberID unset gives "12null".
	 */
	@Override
	public String getAllData() {
		return getID() + getMemberID();
	}
}
