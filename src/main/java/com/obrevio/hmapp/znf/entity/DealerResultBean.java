/*
 * Carries a member ID and a member type code as string parameters. It adds no getAllData override,
 * so it inherits that method from ParamParentBean unchanged.
 */
package com.obrevio.hmapp.znf.entity;

public class DealerResultBean extends ParamParentBean {
    private String MemberID;
    private String MemberTypeCode;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        MemberTypeCode = memberTypeCode;
    }
}
