/*
 * Request parameter with a MenuID and search Content on top of the inherited MToken.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceLeftMenuSearchBean extends ParamParentBean {

	private String MenuID;
	private String Content;

	public String getMenuID() {
		return MenuID;
	}

	public void setMenuID(String menuID) {
		MenuID = menuID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Joins Content then MenuID with no separator: Content "rice" and MenuID "7" give "rice7", and
	 * an unset field appears as "null".
	 */
	public String getAllData() {
		return getContent() + getMenuID();
	}

}
