/*
 * Describes one scanned product line: count, barcode, name, unit price, subtotal, type code, unit,
 * SAP code and the position key the barcode maps to. Every value, including prices and counts, is
 * a String, so any arithmetic needs parsing by the caller, and nothing is checked here. Only
 * positionKey is lower camel case, and its setter uses "this." because the parameter shares its
 * name; the other setters take a parameter named value.
 */
package com.obrevio.hmapp.znf.entity;

public class SubmitInvoiceEntity {
	/**小计*/
	private String Subtotal;
	/**编号*/
	private String Number;
	/**条码*/
	private String ScanCode;
	/**商品名*/
	private String ProductName;
	/**单价*/
	private String UnitPrice;
	/**类别代号*/
	private String DealerDeliveryDetailTypeCode;
	/**单位*/
	private String Unit;
	/**SAP代码*/
	private String SAPCode;
	/**条码对应的产品位置ID*/
	private String positionKey;

	public String getPositionKey() {
		return positionKey;
	}

	public void setPositionKey(String positionKey) {
		this.positionKey = positionKey;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String value) {
		Number = value;
	}

	public String getScanCode() {
		return ScanCode;
	}

	public void setScanCode(String value) {
		ScanCode = value;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String value) {
		ProductName = value;
	}

	public String getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(String value) {
		UnitPrice = value;
	}

	public String getDealerDeliveryDetailTypeCode() {
		return DealerDeliveryDetailTypeCode;
	}

	public void setDealerDeliveryDetailTypeCode(String value) {
		DealerDeliveryDetailTypeCode = value;
	}

	/**
	 * Subtotal is stored as given and is not derived from UnitPrice and Number here.
	 */
	public String getSubtotal() {
		return Subtotal;
	}

	public void setSubtotal(String value) {
		Subtotal = value;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String value) {
		Unit = value;
	}

	public String getSAPCode() {
		return SAPCode;
	}

	public void setSAPCode(String value) {
		SAPCode = value;
	}
	
}
