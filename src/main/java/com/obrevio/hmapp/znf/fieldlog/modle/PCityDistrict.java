/*
 * Holds an MToken and an ID string with plain accessors; unlike PhotoParams it has no getAllData
 * and is not Serializable.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

//区县ID请求
public class PCityDistrict {
    private String MToken;
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }
}
