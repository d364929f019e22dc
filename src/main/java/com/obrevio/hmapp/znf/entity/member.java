/*
 * Serializable record of an app member: identifiers, names, identity number, phone, password and
 * salt, referrer, signature, and an access token with its expiry, all package-private strings
 * behind plain accessors. No field is transient, so default Java serialization writes every one of
 * them, and nothing here validates or converts a value.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class member implements Serializable {
    String id;
    String ID;//	会员ID
    String AppID;//	App会员ID
    String Name;//	会员名
    String RealName;//	真实名
    String IDNumber;//	身份证号码
    String MobilePhone;//	手机号
    String Password;//	密码
    String PwdSalt;//	密码盐
    String ReferrerCode;//	推荐人
    String Autograph;//	个性签名
    String ExpireTime;//	过期时间
    String Access_Token;//	访问令牌

    /**
     * id and ID are two distinct fields that differ only in case, each with its own accessor pair
     * (getId/setId and getID/setID), and setting one leaves the other unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }

    /**
     * ExpireTime is text and is never compared with a clock here, so this object cannot tell by
     * itself whether Access_Token has expired.
     */
    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPwdSalt() {
        return PwdSalt;
    }

    public void setPwdSalt(String pwdSalt) {
        PwdSalt = pwdSalt;
    }

    /**
     * getReferrerID and setReferrerID read and write the ReferrerCode field; no separate referrer
     * ID field exists.
     */
    public String getReferrerID() {
        return ReferrerCode;
    }

    public void setReferrerID(String referrerID) {
        ReferrerCode = referrerID;
    }

    public String getAutograph() {
        return Autograph;
    }

    public void setAutograph(String autograph) {
        Autograph = autograph;
    }




}
