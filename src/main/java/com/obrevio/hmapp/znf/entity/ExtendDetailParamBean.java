/*
 * Holds client, IP, activity ID and version strings for a ParamParentBean subclass, and getAllData
 * joins them into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class ExtendDetailParamBean extends ParamParentBean {

    private String Client;
    private String IP;
    private String PromoteActivityID;
    private String Version;

    public String getPromoteActivityID() {
        return PromoteActivityID;
    }

    public void setPromoteActivityID(String promoteActivityID) {
        PromoteActivityID = promoteActivityID;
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

    /**
     * Order is Client, IP, PromoteActivityID, Version, with no separator; a null part appears as
     * the text "null". Example: "a", "1", "7", "2" gives "a172".
     */
    @Override
    public String getAllData() {
        return getClient() + getIP() + getPromoteActivityID() + getVersion();
    }
}
