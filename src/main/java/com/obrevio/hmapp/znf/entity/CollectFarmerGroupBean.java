/*
 * Paging request parameters for the farmer-circle list: client, member, page index, version and
 * IP, all Strings with plain accessors.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述： 获取农圈接口参数
 */

public class CollectFarmerGroupBean extends ParamParentBean{
    private String Client;  // 客户端
    private String MemberID; // 当前用户ID
    private String PageIndex; // 页码
    private String Version;  // 客户端版本号
    private String IP; // IP地址


    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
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

    /**
     * Joins the five fields in alphabetical name order with no separator, and null fields add
     * "null". For example, Client "1", IP "", MemberID "42", PageIndex "2" and Version "3" give
     * "14223".
     */
    @Override
    public String getAllData() {
        return Client + IP + MemberID + PageIndex + Version;
    }
}
