/*
 * Contract for reading and writing the logged-in user's cached fields, one getter and one setter
 * per field; UserCacheBySp stores them through SpUtil, and UserManage reads and writes them
 * through one static instance.
 */
package com.obrevio.hmapp.jxc.util.account;

public interface IUserCache {

    /**
     * 当前用户登陆用户名
     */
    String getUserName();

    /**
     * 当前用户登陆密码
     */
    String getPassword();

    /**
     * 当前用户登陆凭证
     */
    String getLoginToken();

    /**
     * 当前用户信息ID
     */
    String getAccountId();

    /**
     * 手机
     */
    String getMobile();

    /**
     * 部门编码
     */
    String getDepartmentid();

    /**
     * 店面名称
     */
    String getShopName();

    /**
     * 当前用户ID
     */
    int getMemberId();

    /**
     * 账户是否有查看报表的权限
     */
    boolean getReportPermission();

    /*-----------------------------------
    *
    *               Setter
    *
    ------------------------------------*/

    void setUsername(String username);

    void setPassword(String password);

    void setLoginToken(String loginToken);

    void setAccountId(String accountId);

    void setMobile(String mobile);

    void setDepartmentid(String departmentid);

    void setShopName(String shopName);

    void setMemberId(int memberId);

    /**
     * UserManage.setUser and currentUser do not copy the report permission, so it is only written
     * and read through this pair.
     */
    void setReportPermission(boolean reportPermission);

}
