/*
 * Holds a single GUID string, exposed through one getter and one setter.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * SAP用户信息接口
 *
 */
public class SAPAuthorizedLoginBean {
    private String GUID;//SAP用户与本系统用户的关系

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

}
