/*
 * Static front for the cached login: it copies a JxcUser field by field into an IUserCache and
 * rebuilds a fresh JxcUser from it on each read. init() must run before currentUser or setUser,
 * because mUserCache is assigned only in the private constructor and stays null until then.
 */
package com.obrevio.hmapp.jxc.util.account;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.entity.JxcUser;

/**
 * 用户登陆信息管理类
 *
 */
public class UserManage {

    /**
     * Token used when the cache holds none, and the value currentLoginToken returns regardless of
     * the cache.
     */
    private static final String DEFAULT_LOGIN_TOKEN = "jenotjxc";

    private static UserManage mInstance;
    private static IUserCache mUserCache;

    private UserManage() {
        mUserCache = new UserCacheBySp();
    }

    /**
     * Creates the instance, and with it the cache, on the first call; later calls change nothing.
     */
    public static void init() {
        if (mInstance == null) {
            synchronized (UserManage.class) {
                if (mInstance == null) {
                    mInstance = new UserManage();
                }
            }
        }
    }

    /**
     * 获取当前用户信息
     */
    public static JxcUser currentUser() {
        JxcUser user = new JxcUser();
        user.setUsername(mUserCache.getUserName());
        user.setPassword(mUserCache.getPassword());
        user.setMemberId(mUserCache.getMemberId());
        user.setAccountID(mUserCache.getAccountId());
        user.setMobile(mUserCache.getMobile());
        user.setDepartmentid(mUserCache.getDepartmentid());
        // An empty or null stored token yields the default, so the returned user always carries a
        // non-empty token.
        user.setLoginToken(TextUtils.isEmpty(mUserCache.getLoginToken()) ? DEFAULT_LOGIN_TOKEN : mUserCache.getLoginToken());
        user.setShopName(mUserCache.getShopName());

        return user;
    }

    /**
     * 缓存当前用户信息
     */
    public static void setUser(JxcUser user) {
        // An empty incoming token keeps the previously cached token, while every other field is
        // overwritten even when empty.
        if (!TextUtils.isEmpty(user.getLoginToken())){
            mUserCache.setLoginToken(user.getLoginToken());
        }
        mUserCache.setMemberId(user.getMemberId());
        mUserCache.setUsername(user.getUsername());
        mUserCache.setPassword(user.getPassword());
        mUserCache.setAccountId(user.getAccountID());
        mUserCache.setMobile(user.getMobile());
        mUserCache.setDepartmentid(user.getDepartmentid());
        mUserCache.setShopName(user.getShopName());
    }

    /**
     * 获取当前用户的loginToken
     */
    public static String currentLoginToken() {
        return DEFAULT_LOGIN_TOKEN;
    }
}
