/*
 * Holds five strings: an MToken, a registration ID, a member ID, an access token and a member type
 * code. Each goes through a plain getter and setter with no default or check, so a value never set
 * reads as null. Unlike several neighbouring beans it does not implement Serializable.
 */
package com.obrevio.hmapp.znf.entity;

public class LoginBean {
    private String MToken;
    public String getMToken() {
        return MToken;
    }
    public void setMToken(String value) {
        MToken = value;
    }

    private String RegistrationID;
    public String getRegistrationID() {
        return RegistrationID;
    }
    public void setRegistrationID(String value) {
        RegistrationID = value;
    }

    private String MemberID;
    public String getMemberID() {
        return MemberID;
    }
    public void setMemberID(String value) {
        MemberID = value;
    }

    private String Access_Token;
    public String getAccess_Token() {
        return Access_Token;
    }
    public void setAccess_Token(String value) {
        Access_Token = value;
    }

    private String MemberTypeCode;
    public String getMemberTypeCode() {
        return MemberTypeCode;
    }
    public void setMemberTypeCode(String value) {
        MemberTypeCode = value;
    }

}
