/*
 * Carries a dynamic ID together with client, version and IP strings as request parameters.
 */
package com.obrevio.hmapp.znf.entity;

public class DeleteDynamicBean extends ParamParentBean {


    private String DynamicID;
    private String Client;
    private String Version;
    private String IP;

    public String getDynamicID() {
        return DynamicID;
    }

    public void setDynamicID(String dynamicID) {
        DynamicID = dynamicID;
    }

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

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    @Override
    public String getAllData() {
        // Concatenates the fields in ascending field-name order with no separator. For example,
        // Client "a", DynamicID "5", IP "b" and Version "1" yield "a5b1".
        return Client + DynamicID + IP + Version;
    }
}
