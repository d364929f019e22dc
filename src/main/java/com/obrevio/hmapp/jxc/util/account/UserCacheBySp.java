/*
 * Stores each user field under its own key through SpUtil, which is built once from the
 * application context. Every getter reads straight from SpUtil and every setter writes straight to
 * it, with no field holding a copy of the values.
 */
package com.obrevio.hmapp.jxc.util.account;

import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.cache.SpUtil;

public class UserCacheBySp implements IUserCache {

    /**
     * Key strings under which each field is stored; renaming one leaves values saved under the old
     * key unreachable.
     */
    private static final String JXC_USER_CACHE_KEY_USERNAME = "JXC_USER_CACHE_KEY_USERNAME";
    private static final String JXC_USER_CACHE_KEY_PASSWORD = "JXC_USER_CACHE_KEY_PASSWORD";
    private static final String JXC_USER_CACHE_KEY_LOGIN_TOKEN = "JXC_USER_CACHE_KEY_LOGIN_TOKEN";
    private static final String JXC_USER_CACHE_KEY_ACCOUNT_ID = "JXC_USER_CACHE_KEY_ACCOUNT_ID";
    private static final String JXC_USER_CACHE_KEY_MOBILE = "JXC_USER_CACHE_KEY_MOBILE";
    private static final String JXC_USER_CACHE_KEY_DEPARTMENTID = "JXC_USER_CACHE_KEY_DEPARTMENTID";
    private static final String JXC_USER_CACHE_KEY_SHOPNAME = "JXC_USER_CACHE_KEY_SHOPNAME";
    private static final String JXC_USER_CACHE_KEY_MEMBER_ID = "JXC_USER_CACHE_KEY_MEMBER_ID";

    private static final String JXC_REPORT_PERMISSION = "JXC_REPORT_PERMISSION";

    /**
     * The only state of the class; every read and write goes through it.
     */
    private final SpUtil mSpUtil;

    public UserCacheBySp() {
        // Uses the application context from AppUtils rather than a caller's context, so the
        // constructor takes no arguments.
        mSpUtil = new SpUtil(AppUtils.getAppContext());
    }

    @Override
    public String getUserName() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_USERNAME);
    }

    @Override
    public String getPassword() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_PASSWORD);
    }

    @Override
    public String getLoginToken() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_LOGIN_TOKEN);
    }

    @Override
    public String getAccountId() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_ACCOUNT_ID);
    }

    @Override
    public String getMobile() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_MOBILE);
    }

    @Override
    public String getDepartmentid() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_DEPARTMENTID);
    }

    @Override
    public String getShopName() {
        return mSpUtil.getString(JXC_USER_CACHE_KEY_SHOPNAME);
    }

    @Override
    public int getMemberId() {
        return mSpUtil.getInt(JXC_USER_CACHE_KEY_MEMBER_ID);
    }

    @Override
    public boolean getReportPermission() {
        // Falls back to false when nothing has been stored, so a user has no report permission
        // until setReportPermission(true) runs.
        return mSpUtil.getBoolean(JXC_REPORT_PERMISSION,false);
    }

    @Override
    public void setLoginToken(String loginToken) {
        // Null becomes an empty string before storing; UserManage.currentUser then sees an empty
        // token and substitutes its default.
        mSpUtil.setString(JXC_USER_CACHE_KEY_LOGIN_TOKEN, loginToken == null ? "" : loginToken);
    }

    @Override
    public void setUsername(String username) {
        mSpUtil.setString(JXC_USER_CACHE_KEY_USERNAME, username == null ? "" : username);
    }

    @Override
    public void setPassword(String password) {
        mSpUtil.setString(JXC_USER_CACHE_KEY_PASSWORD, password == null ? "" : password);
    }

    @Override
    public void setMemberId(int memberId) {
        mSpUtil.setInt(JXC_USER_CACHE_KEY_MEMBER_ID, memberId);
    }

    @Override
    public void setAccountId(String accountId) {
        // Unlike the login token, username and password setters, the account id, mobile,
        // department and shop name setters pass their argument to SpUtil without a null check.
        mSpUtil.setString(JXC_USER_CACHE_KEY_ACCOUNT_ID, accountId);
    }

    @Override
    public void setMobile(String mobile) {
        mSpUtil.setString(JXC_USER_CACHE_KEY_MOBILE, mobile);
    }

    @Override
    public void setDepartmentid(String departmentid) {
        mSpUtil.setString(JXC_USER_CACHE_KEY_DEPARTMENTID, departmentid);
    }

    @Override
    public void setShopName(String shopName) {
        mSpUtil.setString(JXC_USER_CACHE_KEY_SHOPNAME, shopName);
    }

    @Override
    public void setReportPermission(boolean reportPermission) {
        mSpUtil.setBoolean(JXC_REPORT_PERMISSION,reportPermission);
    }
}
