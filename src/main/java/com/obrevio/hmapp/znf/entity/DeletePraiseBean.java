/*
 * Carries seven string parameters tied to a thumb-up entry: member, dynamic and thumb-up IDs, plus
 * IP, version, state and client. getAllData flattens them into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class DeletePraiseBean extends ParamParentBean {


    /*MemberID
    DynamicID
    IP
            ThumbUpID
    Version
            State
    Client*/
    private String MemberID;
    private String DynamicID;
    private String IP;
    private String ThumbUpID;
    private String Version;
    private String State;
    private String Client;

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
    }

    public String getThumbUpID() {
        return ThumbUpID;
    }

    public void setThumbUpID(String thumbUpID) {
        ThumbUpID = thumbUpID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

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

        // The order here, Client, DynamicID, IP, MemberID, State, ThumbUpID, Version, is ascending
        // by name and differs from the declaration order above. A new field must therefore be
        // placed by name, not appended. With values c, 4, i, 8, s, 2, v the result is c4i8s2v.
        return Client + DynamicID + IP + MemberID + State + ThumbUpID + Version;
    }
}
