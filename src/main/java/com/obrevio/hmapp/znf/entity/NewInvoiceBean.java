/*
 * Holds one invoice product line as three strings: product name, scan code prefix and unit price.
 * It has no logic, and each getter returns what its setter stored, or null before that.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceBean {


	private String ProductName;
	private String ScanCodePrefix;
	private String UnitPrice;

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getScanCodePrefix() {
		return ScanCodePrefix;
	}

	public void setScanCodePrefix(String scanCodePrefix) {
		ScanCodePrefix = scanCodePrefix;
	}

	public String getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

}
