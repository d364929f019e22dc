/*
 * Holds six string request values for a paged request, with PageIndex in place of a dynamic ID,
 * set and read through plain accessors. PageIndex stays text and is never parsed or range-checked
 * here, and every field is null until set. getAllData overrides ParamParentBean's method to join
 * the values.
 */
package com.obrevio.hmapp.znf.entity;

public class UserPageDynamicParam extends ParamParentBean
{

    /**
     * 客户端可见枚举值
     */
    private String Client;
    /**
     * 录入会员ID
     */
    private String MemberID;
    /**
     * Version
     */
    private String Version;
    /**
     * 页码
     */
    private String PageIndex;
    /**
     * 发送者信息 
     */
    private String IdentityCode;
    /**
     * IP
     */
    private String IP;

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
     * 录入会员ID
     *
     * @return
     */
    public String getMemberID()
    {
        return MemberID;
    }


    public void setMemberID(String value)
    {
        this.MemberID = value;
    }



    /**
     * Version
     *
     * @return
     */
    public String getVersion()
    {
        return Version;
    }


    public void setVersion(String value)
    {
        this.Version = value;
    }



    /**
     * 页码
     *
     * @return
     */
    public String getPageIndex()
    {
        return PageIndex;
    }


    public void setPageIndex(String value)
    {
        this.PageIndex = value;
    }



    /**
     * 发送者信息 
     *
     * @return
     */
    public String getIdentityCode()
    {
        return IdentityCode;
    }


    public void setIdentityCode(String value)
    {
        this.IdentityCode = value;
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
     * Joins the fields without separators in case-sensitive ordinal name order, which puts
     * PageIndex between MemberID and Version. Unset fields appear as the text null, so Client "2"
     * and PageIndex "3" with nothing else set give "2nullnullnull3null".
     */
    @Override
    public String getAllData()
    {
        return Client
                + IP
                + IdentityCode
                + MemberID
                + PageIndex
                + Version
                ;
    }
}
