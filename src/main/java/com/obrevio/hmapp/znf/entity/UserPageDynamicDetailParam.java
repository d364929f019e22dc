/*
 * Holds six string request values, DynamicID and MemberID among them, set and read through plain
 * accessors. No value is checked, defaulted or parsed, so each stays null until its setter runs.
 * getAllData overrides ParamParentBean's method to join all six into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class UserPageDynamicDetailParam extends ParamParentBean
{

    /**
     * 客户端可见枚举值
     */
    private String Client;
    /**
     * 本页动态ID
     */
    private String DynamicID;
    /**
     * 录入会员ID
     */
    private String MemberID;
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
     * 本页动态ID
     *
     * @return
     */
    public String getDynamicID()
    {
        return DynamicID;
    }


    public void setDynamicID(String value)
    {
        this.DynamicID = value;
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
     * Appends the fields with no separator, in case-sensitive ordinal order of their names rather
     * than declaration order, so IP comes before IdentityCode because uppercase P sorts before
     * lowercase d. A null field is written as the text null: with Client "1", DynamicID "9" and
     * the rest unset, the result is "19nullnullnullnull".
     */
    @Override
    public String getAllData()
    {
        return Client
                + DynamicID
                + IP
                + IdentityCode
                + MemberID
                + Version
                ;
    }
}
