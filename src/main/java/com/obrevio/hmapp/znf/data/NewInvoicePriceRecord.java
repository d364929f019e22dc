/*
 * Caches past purchase-order product prices locally with xUtils, each row holding a product code,
 * its name and a price, all as text.
 */
package com.obrevio.hmapp.znf.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 购货单历史产品价格缓存：产品编码、品名、单价。
 */
@Table(name ="NewInvoicePriceRecord")
public class NewInvoicePriceRecord {

	@Column(name ="id",isId =true)
	private int id;

	@Column(name ="productCode")
	private String productCode;

	@Column(name ="productName")
	private String productName;

	/**
	 * Holds the price despite the column name, per the class comment; it is text, so parse it
	 * before comparing or adding.
	 */
	@Column(name ="productNamePrice")
	private String productNamePrice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductNamePrice() {
		return productNamePrice;
	}

	public void setProductNamePrice(String productNamePrice) {
		this.productNamePrice = productNamePrice;
	}


}
