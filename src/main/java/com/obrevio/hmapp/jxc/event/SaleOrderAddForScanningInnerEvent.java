package com.obrevio.hmapp.jxc.event;

/**
 * Posted on the EventBus when a scanned code row is deleted from a product's code list; carries the
 * deleted code so the screen can drop it from its own lists.
 */
public class SaleOrderAddForScanningInnerEvent {

    private String code;

    public SaleOrderAddForScanningInnerEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
