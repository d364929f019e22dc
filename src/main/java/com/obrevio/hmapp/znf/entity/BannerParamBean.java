/*
 * Carries three request values, an access token, an advertisement code and a member ID, on top of
 * whatever ParamParentBean holds; each is null until its setter runs.
 */
package com.obrevio.hmapp.znf.entity;

public class BannerParamBean extends ParamParentBean {

    private String Access_Token;

    private String AdvertisementCode;

    private String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String Access_Token) {
        this.Access_Token = Access_Token;
    }

    public String getAdvertisementCode() {
        return AdvertisementCode;
    }

    public void setAdvertisementCode(String AdvertisementCode) {
        this.AdvertisementCode = AdvertisementCode;
    }
}
