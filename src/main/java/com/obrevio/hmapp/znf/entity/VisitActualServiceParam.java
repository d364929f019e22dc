/*
 * Holds five string request values with plain accessors and no validation, and each starts null.
 * getAllData overrides ParamParentBean's method to join them into one string.
 */
package com.obrevio.hmapp.znf.entity;

public class VisitActualServiceParam extends ParamParentBean
{
    /**
     * Version
     */
    private String Version;
    /**
     * 发送者信息 
     */
    private String IdentityCode;
    /**
     * MemberID
     */
    private String MemberID;
    /**
     * IP
     */
    private String IP;
    /**
     * 客户端可见
     */
    private String Client;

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
     * MemberID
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
     * The join follows case-sensitive ordinal order of the field names, not declaration order:
     * Version is declared first but appended last. No separator is used and unset fields become
     * the text null, so Client "1" and MemberID "8" alone give "1nullnull8null".
     */
    @Override
    public String getAllData()
    {
        return Client
                + IP
                + IdentityCode
                + MemberID
                + Version
                ;
    }

}
