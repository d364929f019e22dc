/*
 * Carries an MToken and a MemberId as strings and, unlike GetAllCropInfo and PhotoParams, has no
 * getAllData. It is Serializable, which lets its Serializable wrapper write it.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

import java.io.Serializable;

public class MainFieldGetDataBean implements Serializable {
    private String MToken;
    private String MemberId;

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }
}
