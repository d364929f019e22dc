/*
 * Carries the sign-in details and identity of one account as plain fields with no logic. Unlike
 * the entity beans around it, it is not Serializable, so it cannot travel in an Intent as a
 * Serializable extra.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * 进销存登录用户
 */
public class JxcUser {
    private String username;
    private String password;
    /**
     * memberId is an int while accountID and departmentid are Strings; an unset memberId reads as
     * 0, not null, so it cannot be told apart from a real zero ID.
     */
    private int memberId;
    private String accountID;
    private String mobile;
    private String loginToken;
    private String shopName;
    private String departmentid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }
}
