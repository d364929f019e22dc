/*
 * Request parameters for agreeing to an entry in the bind request list: the list id and the
 * handling member's id, which getAllData joins into one string.
 */
package com.obrevio.hmapp.znf.authbind.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

/**
 * 绑定请求列表同意接口参数
 */

public class AuthBindAgreeBean extends ParamParentBean {
    private String ListID;//列表id，
    private String HandlingMemberID;//处理人（商户或者经销商）ID

    public String getListID() {
        return ListID;
    }

    public void setListID(String listID) {
        ListID = listID;
    }

    public String getHandlingMemberID() {
        return HandlingMemberID;
    }

    public void setHandlingMemberID(String handlingMemberID) {
        HandlingMemberID = handlingMemberID;
    }

    @Override
    public String getAllData() {
        // Handler id comes first, then list id, so "H1" and "7" give "H17"; a null field adds the
        // text "null".
        return getHandlingMemberID() + getListID();
    }
}
