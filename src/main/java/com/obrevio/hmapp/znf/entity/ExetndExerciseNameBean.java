/*
 * Holds client, a customer name, IP and version, concatenated by getAllData in the same order as
 * ExetndExerciseCodeBean.
 */
package com.obrevio.hmapp.znf.entity;

public class ExetndExerciseNameBean extends ParamParentBean {

    private String Client;
    private String CusotmerName;
    private String IP;
    private String Version;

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
     * The CusotmerName field is read and written through getCustomerCode and setCustomerCode, so
     * it fills the second slot of getAllData.
     */
    public String getCustomerCode() {
        return CusotmerName;
    }

    public void setCustomerCode(String customerCode) {
        CusotmerName = customerCode;
    }

    @Override
    public String getAllData() {
        return getClient() + getCustomerCode() + getIP() + getVersion();
    }
}
