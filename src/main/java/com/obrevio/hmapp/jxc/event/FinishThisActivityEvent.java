/*
 * Event object wrapping one boolean that is set at construction and can be changed through its
 * setter; whoever receives the event reads it back.
 */
package com.obrevio.hmapp.jxc.event;

/**
 * 退出该类的Event
 */

public class FinishThisActivityEvent {

    private  boolean isFinishThisActivity;

    public FinishThisActivityEvent(boolean isFinishThisActivity) {
        this.isFinishThisActivity = isFinishThisActivity;
    }

    public boolean isFinishThisActivity() {
        return isFinishThisActivity;
    }

    public void setFinishThisActivity(boolean finishThisActivity) {
        isFinishThisActivity = finishThisActivity;
    }
}
