/*
 * Carries a token, member id and Id as strings, and getAllData joins Id and MemberId, leaving the
 * token out.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

public class ShowFieldData {
    private String MToken;
    private String MemberId;

    private String Id;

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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Returns Id followed by MemberId with no separator; e.g. "5" and "12" give "512", and an
     * unset Id gives "null12".
     */
    public String getAllData(){

        return Id+MemberId;
    }
}
