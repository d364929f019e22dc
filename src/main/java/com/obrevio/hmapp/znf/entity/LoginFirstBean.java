/*
 * Holds IP, mobile phone, password and MToken strings and joins three of them in getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class LoginFirstBean {
    private String IP;
    public String getIP() {
        return IP;
    }
    public void setIP(String value) {
        IP = value;
    }

    private String MobilePhone;
    public String getMobilePhone() {
        return MobilePhone;
    }
    public void setMobilePhone(String value) {
        MobilePhone = value;
    }

    private String PassWord;
    /**
     * The accessors are named Password while the field is PassWord, so accessor-based and
     * field-based mappings see different names.
     */
    public String getPassword() {
        return PassWord;
    }
    public void setPassword(String value) {
        PassWord = value;
    }

    private String MToken;
    public String getMToken() {
        return MToken;
    }
    public void setMToken(String value) {
        MToken = value;
    }

    /**
     * 获取签名字符串
     */
    public String getAllData(){
        // Reads the fields directly in the order IP, MobilePhone, PassWord and leaves MToken out;
        // an unset field adds the text "null".
        return IP+MobilePhone+PassWord;
    }
}
