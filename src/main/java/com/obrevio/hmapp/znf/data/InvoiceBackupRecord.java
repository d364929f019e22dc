/*
 * Persists a purchase-order draft with xUtils, one row per product line; every product value is
 * kept as text, so quantities and money must be parsed by callers before any arithmetic.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 购货单草稿：每行一个产品。
 */
@Table(name ="InvoiceBackupRecord")
public class InvoiceBackupRecord {

	/**
	 * Row key of the draft table, separate from the product's scanCode and sapCode.
	 */
	@Column(name ="id",isId =true)
	private int id;

	/**
	 * Stored exactly as given; nothing here checks it against any list of allowed codes.
	 */
	@Column(name ="dealerDeliveryDetailTypeCode")
	private String dealerDeliveryDetailTypeCode;

	/**
	 * number, subtotal and unitPrice are Strings, so a value such as "2.50" stays exactly as
	 * entered and must be parsed before any calculation.
	 */
	@Column(name ="number")
	private String number;

	@Column(name ="productName")
	private String productName;

	@Column(name ="scanCode")
	private String scanCode;

	/**
	 * Stored, not derived here; nothing in this class keeps it consistent with number and
	 * unitPrice.
	 */
	@Column(name ="subtotal")
	private String subtotal;

	@Column(name ="unit")
	private String unit;

	@Column(name ="unitPrice")
	private String unitPrice;

	/**
	 * Kept alongside the scan code; both are free text with no format check in this class.
	 */
	@Column(name ="sapCode")
	private String sapCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDealerDeliveryDetailTypeCode() {
		return dealerDeliveryDetailTypeCode;
	}

	public void setDealerDeliveryDetailTypeCode(String dealerDeliveryDetailTypeCode) {
		this.dealerDeliveryDetailTypeCode = dealerDeliveryDetailTypeCode;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getScanCode() {
		return scanCode;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getSapCode() {
		return sapCode;
	}

	public void setSapCode(String sapCode) {
		this.sapCode = sapCode;
	}


}
