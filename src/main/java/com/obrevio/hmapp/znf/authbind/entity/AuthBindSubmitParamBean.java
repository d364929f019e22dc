/*
 * One bind request to submit, holding the dealer id, tradesman id and creator type as strings,
 * plus an int tagposition index. Apart from tagposition it matches AuthBindSubmitParamBean2 field
 * for field, and none of its accessors check or convert values.
 */
package com.obrevio.hmapp.znf.authbind.entity;

/**
 * 绑定请求
 */

public class AuthBindSubmitParamBean {


    public int getTagposition() {
        return tagposition;
    }

    public void setTagposition(int tagposition) {
        this.tagposition = tagposition;
    }

    /**
     * An int field, so it reads 0 until setTagposition is called.
     */
    private int tagposition;//索引

    public String getMemberDealerID() {
        return MemberDealerID;
    }

    public void setMemberDealerID(String memberDealerID) {
        MemberDealerID = memberDealerID;
    }

    public String getTradesmanID() {
        return TradesmanID;
    }

    public void setTradesmanID(String tradesmanID) {
        TradesmanID = tradesmanID;
    }

    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String createMemberType) {
        CreateMemberType = createMemberType;
    }

    private String MemberDealerID;//经销商ID
    private String TradesmanID;//商户ID
    private String CreateMemberType;//创建人类型
}
