/*
 * Holds one int message count that starts at 0 and has no range check on set.
 */
package com.obrevio.hmapp.znf.entity;

public class MessageCenterBean {
    private int messagecenterCount;

    public int getMessagecenterCount() {
        return messagecenterCount;
    }

    public void setMessagecenterCount(int messagecenterCount) {
        this.messagecenterCount = messagecenterCount;
    }
}
