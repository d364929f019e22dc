/*
 * Carries a dealer submission's member ID, member type code, real name, client code and dealer
 * name as string parameters. Unlike most parameter beans here, it does not override getAllData, so
 * that method comes from ParamParentBean unchanged.
 */
package com.obrevio.hmapp.znf.entity;

public class DealerSubBean extends ParamParentBean {
    private String MemberID;
    private String MemberTypeCode;
    private String RealName;
    private String ClientCode;
    private String DealerName;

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

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }
}
