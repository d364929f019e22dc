/*
 * Collects registration details such as phone, name, password, member type and sent code, and
 * getAllData joins most of them into one string. Its fields are all Strings, so the bean can go
 * through Java serialization. It does not extend ParamParentBean, so getAllData here is its own
 * method rather than an override.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class RegisterBean implements Serializable{

    private String IP;//ip
    /**
     * MToken is left out of the getAllData string.
     */
    private String MToken;//md5 加密的值
    private String RegistrationID;//注册id
    private String MobilePhone;
    private String Name;
    private String Password;
    private String MemberTypeCode;
    private String SendCode;

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getSendCode() {
        return SendCode;
    }

    public void setSendCode(String sendCode) {
        SendCode = sendCode;
    }

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getRegistrationID() {
        return RegistrationID;
    }

    public void setRegistrationID(String registrationID) {
        RegistrationID = registrationID;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        MemberTypeCode = memberTypeCode;
    }


    /**
     * Concatenates seven fields in alphabetical name order with no separator, from IP first to
     * SendCode last. For example, "i", "t", "p", "n", "w", "r" and "s" give "itpnwrs". A null
     * field appears as the text null.
     */
    public String getAllData() {
        return IP + MemberTypeCode + MobilePhone + Name + Password + RegistrationID + SendCode;
    }

}
