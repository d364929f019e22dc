/*
 * Request parameters that add a member ID and a page index, both strings starting as null, to
 * whatever ParamParentBean carries.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import com.obrevio.hmapp.znf.entity.ParamParentBean;

public class AuthBindParamBean2 extends ParamParentBean {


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

    /**
     * 页码
     */
    private String PageIndex;

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String value) {
        this.PageIndex = value;
    }


    /**
     * 拼接会员ID和页码
     */
    public String getAllData() {
        // Concatenates with no separator, so MemberID "12" with PageIndex "3" gives "123"; a null
        // field is appended as the text "null" by StringBuilder.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getMemberID());
        sb.append(this.getPageIndex());
        return sb.toString();
    }
}
