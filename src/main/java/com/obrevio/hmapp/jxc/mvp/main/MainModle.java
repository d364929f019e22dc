/*
 * Copies the login token and the account's member id from a login result into a new JxcUser.
 */
package com.obrevio.hmapp.jxc.mvp.main;

import com.obrevio.hmapp.jxc.entity.JxcUser;
import com.obrevio.hmapp.jxc.entity.LoginResultBean;

public class MainModle {

    /**
     * 保存账户信息
     *
     * @param byTokenBean 用户信息
     */
    public void saveAccountInfo(LoginResultBean byTokenBean) {
        JxcUser jxcUser = new JxcUser();
        jxcUser.setLoginToken(byTokenBean.getLogintoken());
        jxcUser.setMemberId(byTokenBean.getAccountinfo().getMemberid());

    }

}
