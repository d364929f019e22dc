/*
 * Carries a member ID and a BeFocusOnID for the other party, plus client, state, IP and version.
 * The fields are declared in scattered places between the accessors, but all six feed getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class DeteleAttentionPersonBean extends ParamParentBean{

    private  String Client;
    private  String State;
    private  String IP;
private  String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getBeFocusOnID() {
        return BeFocusOnID;
    }

    public void setBeFocusOnID(String beFocusOnID) {
        BeFocusOnID = beFocusOnID;
    }

    private  String BeFocusOnID;

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    private  String Version;
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }


    @Override
    public String getAllData() {
        // BeFocusOnID comes first because the fields are joined in ascending name order, not
        // declaration order. A null field appears as the text null.
        return BeFocusOnID + Client + IP + MemberID + State + Version;
    }
}
