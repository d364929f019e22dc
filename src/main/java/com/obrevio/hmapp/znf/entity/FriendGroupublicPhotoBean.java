/*
 * Carries a dynamic ID plus the client, IP and version, and joins them in getAllData; IP and
 * Version start as empty strings, DynamicID as null.
 */
package com.obrevio.hmapp.znf.entity;

public class FriendGroupublicPhotoBean extends ParamParentBean {
    private String DynamicID;
    public String getDynamicID() {
        return DynamicID;
    }
    public void setDynamicID(String value) {
        DynamicID = value;
    }

    private String Version="";
    public String getVersion() {
        return Version;
    }
    public void setVersion(String value) {
        Version = value;
    }
    private String IP="";
    public String getIP() {
        return IP;
    }
    public void setIP(String value) {
        IP = value;
    }

    private String Client;
    /**
     * Null or empty is replaced by the fixed literal and stored back, so the default persists
     * after the first read.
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
        // Order is Client, DynamicID, IP, Version, sorted by name; an unset DynamicID contributes
        // the text "null".
        return getClient()+getDynamicID()+getIP()+getVersion();
    }
}
