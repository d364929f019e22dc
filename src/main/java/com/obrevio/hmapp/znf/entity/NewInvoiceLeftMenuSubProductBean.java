/*
 * Leaf item of the left-menu tree: a product's image, group name, name and code, plus a selection
 * flag. It implements Serializable, unlike the three levels above it, so a single item can be
 * serialized without its parents.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class NewInvoiceLeftMenuSubProductBean implements Serializable{


	private String Sub_ProductImg;
	private String Product_Groupname;
	private String Sub_ProductName;
	private String Sub_ProductCode;
	/**
	 * A new item starts as false, and only setIsselect changes the flag. Its getter is isselect(),
	 * not getIsselect().
	 */
	private boolean isselect;
	
	
	public String getProduct_Groupname() {
		return Product_Groupname;
	}

	public void setProduct_Groupname(String product_Groupname) {
		Product_Groupname = product_Groupname;
	}
	
	
	public String getSub_ProductImg() {
		return Sub_ProductImg;
	}

	public void setSub_ProductImg(String sub_ProductImg) {
		Sub_ProductImg = sub_ProductImg;
	}

	public String getSub_ProductName() {
		return Sub_ProductName;
	}

	public void setSub_ProductName(String sub_ProductName) {
		Sub_ProductName = sub_ProductName;
	}

	public String getSub_ProductCode() {
		return Sub_ProductCode;
	}

	public void setSub_ProductCode(String sub_ProductCode) {
		Sub_ProductCode = sub_ProductCode;
	}

	public boolean isselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	 		
}
