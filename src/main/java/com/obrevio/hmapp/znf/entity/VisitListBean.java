/*
 * Holds five string request values with plain accessors and no validation, and overrides
 * ParamParentBean's getAllData to join them. Client is declared after its accessors, which Java
 * allows because a field's position in a class does not limit access from its methods.
 */
package com.obrevio.hmapp.znf.entity;

public class VisitListBean extends ParamParentBean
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
     * IP
     */
    private String IP;
    private String MemberID;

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
     * Appends the values in case-sensitive ordinal name order with no separator, and an unset
     * field contributes the text null, so MemberID "4" alone gives "nullnullnull4null".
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
