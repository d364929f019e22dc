/*
 * Adds no fields to ParamParentBean, so getAllData returns an empty string.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceLeftMenuBean extends ParamParentBean {

	public String getAllData() {
		return "";
	}

}
