/*
 * Paging request for a member's checks, holding MemberID and PageIndex, which getAllData joins.
 */
package com.obrevio.hmapp.znf.entity;

public class CollectCheckFragmentParam extends ParamParentBean {
    private String MemberID; // 当前用户ID
    private String PageIndex; // 页码

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    /**
     * Returns MemberID then PageIndex with no separator, so "42" and "3" give "423", and a null
     * adds "null".
     */
    @Override
    public String getAllData() {
        return getMemberID() + getPageIndex();
    }
}
