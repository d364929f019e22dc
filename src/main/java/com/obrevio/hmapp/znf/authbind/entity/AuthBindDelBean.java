/*
 * Request parameters for deleting a bind request list entry; only the list id is held, and
 * getAllData returns it unchanged.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 绑定请求列表删除接口参数
 */

public class AuthBindDelBean extends ParamParentBean {
    private String ListID;//列表id，

    public String getListID() {
        return ListID;
    }

    public void setListID(String listID) {
        ListID = listID;
    }

    @Override
    public String getAllData() {
        return getListID();
    }
}
