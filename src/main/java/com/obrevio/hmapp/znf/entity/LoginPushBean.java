/*
 * Carries a registration ID and a member ID together with client, IP and version, and joins them
 * in getAllData. Here Version and IP start as null rather than empty.
 */
package com.obrevio.hmapp.znf.entity;

public class LoginPushBean extends ParamParentBean {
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

    private String Version;
    public String getVersion() {
        return Version;
    }
    public void setVersion(String value) {
        Version = value;
    }
    private String IP;
    public String getIP() {
        return IP;
    }
    public void setIP(String value) {
        IP = value;
    }

    private String Client;
    /**
     * Null or empty becomes the fixed literal, which is written back so the default stays.
     */
    public String getClient() {
        if (Client == null || Client.equals("")) {
            Client = "AndroId";
        }
        return Client;
    }
    public void setClient(String value) {
        Client = value;
    }

    /**
     * 获取签名字符串
     */
    public String getAllData(){
        // Name order is Client, IP, MemberID, RegistrationID, Version; any null among them, IP and
        // Version included, adds the text "null".
        return getClient()+getIP()+getMemberID()+getRegistrationID()+getVersion();
    }
}
