/*
 * Carries member, visit-info and identity-code strings alongside client, IP and version, and
 * getAllData joins all six into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class DeleteVisitBean extends ParamParentBean {


    private String MemberID;
    private String Client;
    private String VisitInfoID;
    private String IP;
    private String Version;
    private String IdentityCode;

    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getVisitInfoID() {
        return VisitInfoID;
    }

    public void setVisitInfoID(String visitInfoID) {
        VisitInfoID = visitInfoID;
    }

    @Override
    public String getAllData() {
        // The fields are ordered by the character codes of their names, which is why IP precedes
        // IdentityCode: uppercase P sorts before lowercase d. With Client c, IP i, IdentityCode k,
        // MemberID 3, Version v and VisitInfoID 9 the result is cik3v9.
        return Client + IP + IdentityCode + MemberID + Version + VisitInfoID;
    }
}
