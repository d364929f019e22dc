/*
 * Holds an MToken and a member ID as plain strings with getters and setters; both stay null until
 * set.
 */
package com.obrevio.hmapp.znf.entity;

public class GetBasicDataBean {
    private String MToken;
    public String getMToken() {
        return MToken;
    }
    public void setMToken(String value) {
        MToken = value;
    }

    private String MemberId;
    public String getMemberId() {
        return MemberId;
    }
    public void setMemberId(String value) {
        MemberId = value;
    }
}
