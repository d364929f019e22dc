/*
 * Holds client, customer code, IP and version strings and, through getAllData, concatenates them
 * for its ParamParentBean parent.
 */
package com.obrevio.hmapp.znf.entity;

public class ExetndExerciseCodeBean extends ParamParentBean {
    private String Client;
    private String CustomerCode;
    private String IP;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    private String Version;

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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    /**
     * Joins Client, CustomerCode, IP and Version in that order with no separator, so a null field
     * contributes the text "null".
     */
    @Override
    public String getAllData() {
        return getClient() + getCustomerCode() + getIP() + getVersion();
    }
}
