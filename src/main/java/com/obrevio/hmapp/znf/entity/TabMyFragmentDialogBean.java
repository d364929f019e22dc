/*
 * Holds one selectable role entry for a dialog: a drawable id, a role name and two flags.
 */
package com.obrevio.hmapp.znf.entity;

public class TabMyFragmentDialogBean {

	/**
	 * Holds 0 until set, as an int field defaults to.
	 */
	private int drawableId;
	/**
	 * 用户身份
	 */
	private String rolename;
	/**
	 * Both flags start false and are set independently, so nothing here keeps only one entry
	 * chosen or current.
	 */
	private boolean isChoose = false;
	private boolean isCurrentMemberType = false;

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public boolean isCurrentMemberType() {
		return isCurrentMemberType;
	}

	public void setCurrentMemberType(boolean isCurrentMemberType) {
		this.isCurrentMemberType = isCurrentMemberType;
	}

}
