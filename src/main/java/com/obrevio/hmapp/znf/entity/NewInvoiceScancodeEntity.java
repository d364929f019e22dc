/*
 * Pairs a scanned code with the NewInvoiceScancode view row that shows it, so a row can be found
 * from its code or the code read back from a row.
 */
package com.obrevio.hmapp.znf.entity;

import com.obrevio.hmapp.znf.view.NewInvoiceScancode;

/**
 * 购货单扫码行：扫码内容与其界面行。
 */
public class NewInvoiceScancodeEntity {

    private String productCode;
    private NewInvoiceScancode newInvoiceScancode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public NewInvoiceScancode getNewInvoiceScancode() {
        return newInvoiceScancode;
    }

    public void setNewInvoiceScancode(NewInvoiceScancode newInvoiceScancode) {
        this.newInvoiceScancode = newInvoiceScancode;
    }

}
