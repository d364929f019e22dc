/*
 * Carries a member id, page index and token as strings for a paged query, and getAllData joins the
 * first two into one string.
 */
package com.obrevio.hmapp.znf.fieldlog.modle;

/**
 * 查询种植地的数据类
 */
public class QueryShowField {

    private String MemberId;

    private String PageIndex;

    private String MToken;

    public String getMToken() {
        return MToken;
    }

    public void setMToken(String MToken) {
        this.MToken = MToken;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    /**
     * Concatenates MemberId then PageIndex with no separator and leaves MToken out; e.g. "12" and
     * "3" give "123", and an unset field appears as the text null.
     */
    public String getAllData(){
        String data = MemberId+PageIndex;
        return data;
    }
}
