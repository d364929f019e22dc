/*
 * Wraps a code string with a list of NewInvoiceBean lines. Both are null until set, and the list
 * is kept by reference.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoiceObject {

	private String code;
	private ArrayList<NewInvoiceBean> olist;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<NewInvoiceBean> getOlist() {
		return olist;
	}

	public void setOlist(ArrayList<NewInvoiceBean> olist) {
		this.olist = olist;
	}

}
