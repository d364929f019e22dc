/*
 * Carries six string parameters keyed by a dynamic ID and a member ID, and getAllData joins them
 * into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class DeteleCollectFarmerGroupBean extends ParamParentBean{
   /* DynamicID
    IP
    Client
    Version
    MemberID
    State*/
    private String DynamicID;
    private String IP;
    private String Client;
    private String Version;
    private String MemberID;
    private String State;

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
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

    @Override
    public String getAllData() {
        // Uses ascending name order, Client, DynamicID, IP, MemberID, State, Version, rather than
        // declaration order. For client a, dynamic 6, IP b, member 2, state 1 and version 3 the
        // result is a6b213, and an unset field adds the text null.
        return Client + DynamicID + IP + MemberID + State + Version;
    }
}
