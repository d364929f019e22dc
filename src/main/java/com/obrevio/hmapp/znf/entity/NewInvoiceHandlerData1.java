/*
 * Pairs a NewInvoiceScancodeEntity with a CheckInvoiceBean in one carrier object. Both references
 * start null and are stored as passed, so later changes to either object show through the getters.
 */
package com.obrevio.hmapp.znf.entity;

public class NewInvoiceHandlerData1 {
	
	private NewInvoiceScancodeEntity newInvoiceScancodeEntity;
	private CheckInvoiceBean memberScanCode;
	
	public NewInvoiceScancodeEntity getNewInvoiceScancodeEntity() {
		return newInvoiceScancodeEntity;
	}
	public void setNewInvoiceScancodeEntity(
			NewInvoiceScancodeEntity newInvoiceScancodeEntity) {
		this.newInvoiceScancodeEntity = newInvoiceScancodeEntity;
	}
	public CheckInvoiceBean getMemberScanCode() {
		return memberScanCode;
	}
	
	/***
	 * 设置实体
	 * @param memberScanCode
	 */
	public void setMemberScanCode(CheckInvoiceBean memberScanCode) {
		this.memberScanCode = memberScanCode;
	}
	
}
