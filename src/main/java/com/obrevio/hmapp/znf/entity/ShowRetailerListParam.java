/*
 * Carries the paging and member filters for a retailer list request and joins them through
 * getAllData.
 */
package com.obrevio.hmapp.znf.entity;

public class ShowRetailerListParam extends ParamParentBean {
    private String CreateMemberType = "";//创建者会员类型
    private String MemberID = "";//会员编号
    private String PageIndex = "";//分页

    public String getCreateMemberType() {
        return CreateMemberType;
    }

    public void setCreateMemberType(String createMemberType) {
        CreateMemberType = createMemberType;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    /**
     * The fields start as empty strings, so unset ones add nothing. CreateMemberType "A", MemberID
     * "7" and PageIndex "2" give "A72", or just "7" if only MemberID is set.
     */
    public String getAllData() {
        return getCreateMemberType() + getMemberID()+getPageIndex();
    }
}
