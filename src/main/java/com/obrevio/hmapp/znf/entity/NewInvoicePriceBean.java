/*
 * Holds a product code, a name and a price for that product, all as strings, so any arithmetic
 * must parse them first. An unset field reads as null.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoicePriceBean {
	
	private String ProductCode;
	private String ProductName;
	private String ProductNamePrice;

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProductNamePrice() {
		return ProductNamePrice;
	}

	public void setProductNamePrice(String productNamePrice) {
		ProductNamePrice = productNamePrice;
	}
	
}
