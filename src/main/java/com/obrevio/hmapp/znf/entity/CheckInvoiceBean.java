/*
 * Holds two Strings, ScanCdoe and Mark. The accessors keep the ScanCdoe spelling, so the bean
 * property is scanCdoe.
 */
package com.obrevio.hmapp.znf.entity;

public class CheckInvoiceBean {

	private String ScanCdoe;
	private String Mark;
	
	public String getScanCdoe() {
		return ScanCdoe;
	}
	public void setScanCdoe(String scanCdoe) {
		ScanCdoe = scanCdoe;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	
}
