/*
 * Holds three price figures as doubles beside the CheckInvoiceBean list they belong to. The
 * doubles start at 0.0 and are stored as given. Nothing here derives the total from the other two
 * prices or from the list, so whoever sets them must keep them consistent.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoicePriceEntity {

	private double NewInvoiceProductPrice;// 厂家指导价
	private double NewInvoiceScanCodePrice;// 二维码标签价
	private double NewInvoiceAllPrice;// 总价
	/**
	 * Null until set, and kept by reference.
	 */
	private ArrayList<CheckInvoiceBean> checkInvoice_arr;// 产品实体数组

	public double getNewInvoiceProductPrice() {
		return NewInvoiceProductPrice;
	}

	public void setNewInvoiceProductPrice(double newInvoiceProductPrice) {
		NewInvoiceProductPrice = newInvoiceProductPrice;
	}

	public double getNewInvoiceScanCodePrice() {
		return NewInvoiceScanCodePrice;
	}

	public void setNewInvoiceScanCodePrice(double newInvoiceScanCodePrice) {
		NewInvoiceScanCodePrice = newInvoiceScanCodePrice;
	}

	public double getNewInvoiceAllPrice() {
		return NewInvoiceAllPrice;
	}

	public void setNewInvoiceAllPrice(double newInvoiceAllPrice) {
		NewInvoiceAllPrice = newInvoiceAllPrice;
	}

	public ArrayList<CheckInvoiceBean> getCheckInvoice_arr() {
		return checkInvoice_arr;
	}

	public void setCheckInvoice_arr(ArrayList<CheckInvoiceBean> checkInvoice_arr) {
		this.checkInvoice_arr = checkInvoice_arr;
	}
	
	
	
}
