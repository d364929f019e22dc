/*
 * Holds one scanned product line (code, mark, product name, unit, type code, quantity, unit price
 * and subtotal) as Strings, and can be passed through Java serialization.
 */
package com.obrevio.hmapp.entity;

import java.io.Serializable;

public class MemberScanCode implements Serializable {
	String ScanCode;
	String Mark;
	String ProductName;
	String	Unit1;//	单位
	String DealerDeliveryDetailTypeCode;
    String	Number;//	兑换包数
	String	UnitPrice;//	单价
   /**
    * Subtotal is stored, not computed. Setting Number to "2" and UnitPrice to "5" leaves Subtotal
    * at whatever was last set, so callers must keep the three consistent.
    */
   String		Subtotal;//	小计
	public String getScanCode() {
		return ScanCode;
	}
	public void setScanCode(String scanCode) {
		ScanCode = scanCode;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getUnit1() {
		return Unit1;
	}
	public void setUnit1(String unit1) {
		Unit1 = unit1;
	}
 
	public String getDealerDeliveryDetailTypeCode() {
		return DealerDeliveryDetailTypeCode;
	}
	public void setDealerDeliveryDetailTypeCode(String dealerDeliveryDetailTypeCode) {
		DealerDeliveryDetailTypeCode = dealerDeliveryDetailTypeCode;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}
	public String getSubtotal() {
		return Subtotal;
	}
	public void setSubtotal(String subtotal) {
		Subtotal = subtotal;
	} 
}
