/*
 * Request parameters for agreeing with or opposing a shared item: client, member, version, item,
 * stance and IP, all as Strings. It overrides getAllData from ParamParentBean to join them in one
 * fixed order.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述: 点赞实体
 */

public class CollectBean extends ParamParentBean {
    private String Client;  // 客户端
    private String MemberID; // 当前用户ID
    private String Version;  // 客户端版本号
    private String DynamicID; // 农情分享者也就是农情的发布者ID
    private String State;  // 区分用户是赞同还是反对 0为反对，1为赞同
    private String IP; // IP地址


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

    /**
     * Concatenates the six fields in case-sensitive alphabetical order of their names, with no
     * separator, and a null field adds the text "null". For example, Client "1", DynamicID "7", IP
     * "", MemberID "42", State "1" and Version "2" give "174212".
     */
    @Override
    public String getAllData() {
        return Client + DynamicID + IP + MemberID + State + Version;
    }
}
