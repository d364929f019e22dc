/*
 * Holds the same three string fields as AuthBindSubmitParamBean2, the dealer ID, the
 * salesman-or-tradesman ID and the requester type, but without the tag position; each starts as
 * null and is stored as given, with no validation.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

public class AuthBindSubmitParamBean3 {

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

    /**
     * Returns the requester type exactly as set; this class puts no limit on which values it may
     * hold.
     */
    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String value) {
        this.CreateMemberType = value;
    }

}
