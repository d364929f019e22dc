/*
 * Request parameter with one MenuID besides the inherited MToken; getAllData returns that MenuID
 * unchanged, or null when it is unset.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceLeftMenuClickBean extends ParamParentBean {

	private String MenuID;

	public String getMenuID() {
		return MenuID;
	}

	public void setMenuID(String menuID) {
		MenuID = menuID;
	}

	public String getAllData() {
		return getMenuID();
	}

}
