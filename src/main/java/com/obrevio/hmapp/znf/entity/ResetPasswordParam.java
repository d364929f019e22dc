/*
 * Carries the fields of a password reset request. Through getAllData it turns them into one string
 * for ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

public class ResetPasswordParam extends ParamParentBean {
    private String Access_Token;//令牌
    private String Version;//接口版本
    private String AppID;//用户上传的Token令牌
    private String MobilePhone;//手机号
    private String Password;//密码

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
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

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * Joins the five fields in alphabetical name order with no separator: Access_Token, AppID,
     * MobilePhone, Password, then Version. For example, "a", "b", "c", "d" and "e" give "abcde",
     * and an unset field adds the text null.
     */
    @Override
    public String getAllData() {
        return Access_Token + AppID + MobilePhone + Password + Version;
    }

}
