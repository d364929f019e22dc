/*
 * Parameters for submitting completed profile details: token, app ID, signature, client, ID
 * number, new name, real name and version, all Strings with plain accessors. getAllData joins
 * every field in one fixed order.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 描    述：完善资料的参数实体类
 */

public class CompleteMessageParam extends ParamParentBean {
    private String Client;           // 客户端
    private String Autograph;        // 签名
    private String Version;          // 版本号
    private String Access_Token;     // TOKEN
    private String AppID;
    private String Name;             // 修改后名字
    private String RealName;         // 真实姓名
    /**
     * Held as a String with no format check here.
     */
    private String IDNumber;         // 身份证号

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getAutograph() {
        return Autograph;
    }

    public void setAutograph(String autograph) {
        Autograph = autograph;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    /**
     * Joins the eight fields in case-sensitive alphabetical name order with no separator, and a
     * null field adds "null". Access_Token comes before AppID because 'c' sorts before 'p'. With
     * Access_Token "t", AppID "a", Client "1", Version "2" and the rest "", the result is "ta12".
     */
    @Override
    public String getAllData() {
        return Access_Token + AppID + Autograph + Client + IDNumber + Name + RealName + Version;
    }
}
