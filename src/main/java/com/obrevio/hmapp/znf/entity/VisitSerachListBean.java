/*
 * Holds twelve string request values for a filtered, paged visit search: StartTime and EndTime
 * bounds, SelectType, PostCode, UserCompanyID and paging, alongside the client, IP, identity,
 * member and version values. Each value is text that this class neither parses nor checks, so an
 * EndTime earlier than StartTime or a PageSize of "0" is passed through unchanged. getAllData
 * overrides ParamParentBean's method to join all twelve values into one string.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class VisitSerachListBean extends ParamParentBean
{

    /**
     * Version
     */
    private String Version;
    private String UserCompanyID;
    private String SelectType;
    private String PostCode;
    private String StartTime;
    private String EndTime;
    private String PageSize;
    private String PageNum;

    /**
     * 发送者信息 
     */
    private String IdentityCode;
    /**
     * IP
     */
    private String IP;
    private String MemberID;

    /**
     * Non-static inner class holding one CompanyID with accessors; each instance has to be created
     * through an enclosing VisitSerachListBean instance.
     */
    public class Statues implements Serializable
    {
        private String CompanyID;

        public String getCompanyID()
        {
            return CompanyID;
        }


        public void setCompanyID(String value)
        {
            this.CompanyID = value;
        }


    }


    public String getUserCompanyID() {
        return UserCompanyID;
    }

    public void setUserCompanyID(String userCompanyID) {
        UserCompanyID = userCompanyID;
    }

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        SelectType = selectType;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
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
     * 客户端可见
     */
    private String Client;



    /**
     * Joins all twelve fields without separators in case-sensitive ordinal name order, which
     * differs from declaration order: EndTime comes before IP, StartTime after SelectType, and
     * Version last. Null fields become the text null. For example, PageNum "1" and PageSize "10"
     * with all else unset give five nulls, then "110", then five nulls.
     */
    @Override
    public String getAllData()
    {
        return Client
                +EndTime
                + IP
                + IdentityCode
                + MemberID
                +PageNum
                +PageSize
                +PostCode
                +SelectType
                +StartTime
                +UserCompanyID
                + Version
                ;
    }
}
