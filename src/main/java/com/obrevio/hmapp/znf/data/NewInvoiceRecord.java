/*
 * Caches purchase-order product rules locally: each row links a product name to a scan-code
 * prefix, both as text.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 购货单产品规则缓存：品名与扫码前缀。
 */
@Table(name ="NewInvoiceRecord")
public class NewInvoiceRecord {

	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="productName")
	private String productName;

	/**
	 * Only the prefix is stored, not a full code; it stays null if never set.
	 */
	@Column(name ="scanCodePrefix")
	private String scanCodePrefix;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getScanCodePrefix() {
		return scanCodePrefix;
	}

	public void setScanCodePrefix(String scanCodePrefix) {
		this.scanCodePrefix = scanCodePrefix;
	}


}
