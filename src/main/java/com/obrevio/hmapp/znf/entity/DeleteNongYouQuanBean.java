/*
 * Holds member ID, version, dynamic ID and IP strings. It does not extend ParamParentBean, so its
 * getAllData overrides nothing and is reachable only through this type.
 */
package com.obrevio.hmapp.znf.entity;

public class DeleteNongYouQuanBean {


    private String MemberID;
    private String Version;
    private String DynamicID;
    private String IP;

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

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getAllData() {
        // Joins the fields in ascending name order, DynamicID then IP, MemberID and Version, and a
        // null field appears as the text null.
        return DynamicID + IP + MemberID + Version;
    }
}
