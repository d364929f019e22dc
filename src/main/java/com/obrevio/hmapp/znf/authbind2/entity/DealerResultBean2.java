/*
 * Adds a single string MemberID, null until set, to what ParamParentBean carries, with no other
 * logic.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class DealerResultBean2 extends ParamParentBean {


    /**
     * 会员ID
     */
    private String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String value) {
        this.MemberID = value;
    }

}
