/*
 * Groups a CheckInvoiceBean with two lists, one of NewInvoiceBean lines and one of
 * NewInvoicePriceBean prices, so they can be handed around as a single object.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class NewInvoiceHandlerData2 {
	
	private CheckInvoiceBean checkInvoiceBean;
	/**
	 * The setter keeps the caller's list itself, not a copy, so adding to that list afterwards
	 * changes what getRemoteArr returns.
	 */
	private ArrayList<NewInvoiceBean> remoteArr;
	private ArrayList<NewInvoicePriceBean> productprice_arr;

	
	public CheckInvoiceBean getCheckInvoiceBean() {
		return checkInvoiceBean;
	}
	public void setCheckInvoiceBean(CheckInvoiceBean checkInvoiceBean) {
		this.checkInvoiceBean = checkInvoiceBean;
	}
	public ArrayList<NewInvoiceBean> getRemoteArr() {
		return remoteArr;
	}
	
	/***
	 * 设置手动添加数组
	 * @param remoteArr
	 */
	public void setRemoteArr(ArrayList<NewInvoiceBean> remoteArr) {
		this.remoteArr = remoteArr;
	}
	public ArrayList<NewInvoicePriceBean> getProductprice_arr() {
		return productprice_arr;
	}
	public void setProductprice_arr(ArrayList<NewInvoicePriceBean> productprice_arr) {
		this.productprice_arr = productprice_arr;
	}
	
	

}
