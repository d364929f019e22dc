/*
 * Holds four string values for a visit detail request, VisitInfoID among them, with getters and
 * setters and no validation. getAllData overrides ParamParentBean's method to join them.
 */
package com.obrevio.hmapp.znf.entity;

public class VisitDetailParamBean extends ParamParentBean
{      /**
     * 拜访详细信息ID
     */
    private String VisitInfoID;

    public String getVisitInfoID()
    {
        return VisitInfoID;
    }


    public void setVisitInfoID(String value)
    {
        this.VisitInfoID = value;
    }

    private String Version;
    /**
     * Version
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
     * IP
     */
    private String IP;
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
     */
    private String Client;

    public String getClient()
    {
        return Client;
    }


    public void setClient(String value)
    {
        this.Client = value;
    }




    /**
     * Reads through the getters, which return the fields as they are, and appends in
     * case-sensitive ordinal name order: Client, IP, Version, VisitInfoID. With only VisitInfoID
     * "12" set, the result is "nullnullnull12".
     */
    @Override
    public String getAllData()
    {
        return
                getClient()
                        +getIP()
                        +getVersion()
                        +getVisitInfoID()
                ;
    }


}
