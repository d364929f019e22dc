/*
 * Holds seven string request values, BeFocusOnID and State among them, through plain getters and
 * setters, and overrides ParamParentBean's getAllData to join them. State is free text with no
 * allowed set of values enforced here, and each field is null until its setter is called.
 */
package com.obrevio.hmapp.znf.entity;

public class UserTitleInfoBean extends ParamParentBean
{

    /**
     * 客户端可见
     */
    private String Client;
    /**
     * 被关注者ID
     */
    private String BeFocusOnID;
    /**
     * 状态
     */
    private String State;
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
     * 被关注者ID
     *
     * @return
     */
    public String getBeFocusOnID()
    {
        return BeFocusOnID;
    }


    public void setBeFocusOnID(String value)
    {
        this.BeFocusOnID = value;
    }



    /**
     * 状态
     *
     * @return
     */
    public String getState()
    {
        return State;
    }


    /**
     * Any string, including null or an empty string, is stored as given, because no state value is
     * checked.
     */
    public void setState(String value)
    {
        this.State = value;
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
     * Concatenates with no separator in case-sensitive ordinal order of the field names, which is
     * why BeFocusOnID leads and State sits after MemberID. With BeFocusOnID "5", State "1" and the
     * others unset, the result is "5nullnullnullnull1null".
     */
    @Override
    public String getAllData()
    {
        return BeFocusOnID
                + Client
                + IP
                + IdentityCode
                + MemberID
                + State
                + Version
                ;
    }
}
