/*
 * Carries the fields of a request to resend a verification code by phone. Through getAllData it
 * joins them into one string for ParamParentBean.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 通过用户名重新获取验证码的参数的实体类
 */
public class ReGetValudateCodeParam extends ParamParentBean {
    private String Access_Token;//令牌
    private String Version;//接口版本
    private String MobilePhone;//手机号
    private String Mark;//用户的token
    private String SendType;//发送验证码的类型

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getMark() {
        return Mark;
    }

    public void setMark(String mark) {
        Mark = mark;
    }

    public String getSendType() {
        return SendType;
    }

    public void setSendType(String sendType) {
        SendType = sendType;
    }

    /**
     * Joins the five fields in alphabetical order of their names with no separator. For example,
     * Access_Token "a", Mark "m", MobilePhone "p", SendType "s" and Version "v" give "ampsv". An
     * unset field adds the text null.
     */
    @Override
    public String getAllData() {
        return Access_Token + Mark + MobilePhone + SendType + Version;
    }
}
