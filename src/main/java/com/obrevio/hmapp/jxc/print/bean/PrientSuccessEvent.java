package com.obrevio.hmapp.jxc.print.bean;

/**
 * Posted on the EventBus by the printing screen when a receipt was sent to the printer.
 */
public class PrientSuccessEvent {

    private boolean success;

    public PrientSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
