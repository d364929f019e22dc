/*
 * Serializable pair of a scan code and a dealer delivery detail type code; the fields are
 * package-private, so same-package code can set them without the setters.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class MemberScanCode implements Serializable {
    String ScanCode;
    public String getScanCode() {
        return ScanCode;
    }
    public void setScanCode(String value) {
        ScanCode = value;
    }

    String DealerDeliveryDetailTypeCode;
    public String getDealerDeliveryDetailTypeCode() {
        return DealerDeliveryDetailTypeCode;
    }
    public void setDealerDeliveryDetailTypeCode(String value) {
        DealerDeliveryDetailTypeCode = value;
    }
}
