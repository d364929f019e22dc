/*
 * Plain holder for one submit request: an int tag position plus three strings, the dealer ID, the
 * salesman-or-tradesman ID and the requester type. It extends nothing, and the strings start as
 * null.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

public class AuthBindSubmitParamBean2 {

    /**
     * 点击位置
     */
    private int tagposition;

    /**
     * Defaults to 0 when never set; no range is checked here, so any int, negative included, is
     * stored as given.
     */
    public int getTagposition() {
        return tagposition;
    }

    public void setTagposition(int tagposition) {
        this.tagposition = tagposition;
    }
    /**
     * 经销商ID
     */
    private String MemberDealerID;

    public String getMemberDealerID() {
        return MemberDealerID;
    }

    public void setMemberDealerID(String value) {
        this.MemberDealerID = value;
    }

    /**
     * 业务代表ID或者导购ID
     */
    private String SalesmanIDOrTradesmanID;

    public String getSalesmanIDOrTradesmanID() {
        return SalesmanIDOrTradesmanID;
    }

    public void setSalesmanIDOrTradesmanID(String value) {
        this.SalesmanIDOrTradesmanID = value;
    }

    /**
     * 请求人类型
     */
    private String CreateMemberType;

    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String value) {
        this.CreateMemberType = value;
    }

}
