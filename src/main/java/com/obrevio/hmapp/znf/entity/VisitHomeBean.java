/*
 * Holds ten string request values for a visit listing, among them PageNum and PageSize, a keyword
 * filter, PostCode and UserCompanyID, through plain getters and setters. Paging values stay text
 * and are never parsed or range-checked here, so zero or negative text passes through. Every field
 * starts null, and getAllData overrides ParamParentBean's method to join all ten into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class VisitHomeBean extends ParamParentBean
{

    /**
     * 客户端可见
     */
    private String Client;
    /**
     * Version
     */
    private String Version;
    /**
     * 发送者信息 
     */
    private String IdentityCode;
    /**
     * IP
     */
    private String IP;
    private String MemberID;
    private String keyWords;
    private String UserCompanyID;

    private String PostCode;
    private String PageNum;
    private String PageSize;


    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getUserCompanyID() {
        return UserCompanyID;
    }

    public void setUserCompanyID(String userCompanyID) {
        UserCompanyID = userCompanyID;
    }

    /**
     * 发送者信息 
     *
     * @return
     */
    public String getIdentityCode() {
        return IdentityCode;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getVersion()
    {
        return Version;
    }


    public void setVersion(String value)
    {
        this.Version = value;
    }



    /**
     * IP
     *
     * @return
     */
    public String getIP()
    {
        return IP;
    }


    public void setIP(String value)
    {
        this.IP = value;
    }



    /**
     * 客户端可见
     *
     * @return
     */
    public String getClient()
    {
        return Client;
    }


    public void setClient(String value)
    {
        this.Client = value;
    }



    /**
     * Appends the fields in case-sensitive ordinal order of their names: keyWords is the only name
     * with a lowercase first letter, so it comes last after Version, and IP precedes IdentityCode.
     * No separator is placed between values and null fields print as null. For example, PageNum
     * "1" and PageSize "20" with nothing else set give four nulls, then "120", then four nulls,
     * because the two numbers run together.
     */
    @Override
    public String getAllData()
    {
        return Client
                + IP
                + IdentityCode
                + MemberID
                + PageNum
                 +PageSize
                + PostCode
                +UserCompanyID
                + Version
                + keyWords
                ;
    }
}
