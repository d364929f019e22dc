/*
 * Plain holder for one operation log entry from a device: member, app type and version, location,
 * IP, operation type code and operator, Wi-Fi state, creation and upload times, phone model and
 * IMEI, each a String with a getter and setter. It neither extends ParamParentBean nor implements
 * Serializable, and every field starts null. The fields are package-private, so other classes in
 * this package can read and write them without the setters.
 */
package com.obrevio.hmapp.znf.entity;

public class shebeihao
{
    /**
     * 会员ID
     */
    String MemberID;

    public String getMemberID()
    {
        return MemberID;
    }


    public void setMemberID(String value)
    {
        this.MemberID = value;
    }



    /**
     * APP类型
     */
    String AppType;

    public String getAppType()
    {
        return AppType;
    }


    public void setAppType(String value)
    {
        this.AppType = value;
    }



    /**
     * 版本
     */
    String Version;

    public String getVersion()
    {
        return Version;
    }


    public void setVersion(String value)
    {
        this.Version = value;
    }



    /**
     * 经度、纬度
     */
    String GPSAddress;

    /**
     * Longitude and latitude share this one string, and this class fixes neither their order nor a
     * separator, so the writer and the reader of the value have to use the same format.
     */
    public String getGPSAddress()
    {
        return GPSAddress;
    }


    public void setGPSAddress(String value)
    {
        this.GPSAddress = value;
    }



    /**
     * IP地址
     */
    String IP;

    public String getIP()
    {
        return IP;
    }


    public void setIP(String value)
    {
        this.IP = value;
    }



    /**
     * 操作记录类型标识
     */
    String OperationLogTypeCode;

    public String getOperationLogTypeCode()
    {
        return OperationLogTypeCode;
    }


    public void setOperationLogTypeCode(String value)
    {
        this.OperationLogTypeCode = value;
    }



    /**
     * 操作者
     */
    String Operator;

    public String getOperator()
    {
        return Operator;
    }


    public void setOperator(String value)
    {
        this.Operator = value;
    }



    /**
     * 是否为wifi状态
     */
    String IsWifi;

    /**
     * Kept as text rather than a boolean, so any value, including null, is accepted.
     */
    public String getIsWifi()
    {
        return IsWifi;
    }


    public void setIsWifi(String value)
    {
        this.IsWifi = value;
    }



    /**
     * 操作创建时间
     */
    String CreateTime;

    /**
     * CreateTime and UploadTime are set independently: nothing here stamps either one or checks
     * that the upload comes after the creation.
     */
    public String getCreateTime()
    {
        return CreateTime;
    }


    public void setCreateTime(String value)
    {
        this.CreateTime = value;
    }



    /**
     * 操作提交后台时间
     */
    String UploadTime;

    public String getUploadTime()
    {
        return UploadTime;
    }


    public void setUploadTime(String value)
    {
        this.UploadTime = value;
    }



    /**
     * 手机机型
     */
    String PhoneModel;

    public String getPhoneModel()
    {
        return PhoneModel;
    }


    public void setPhoneModel(String value)
    {
        this.PhoneModel = value;
    }



    /**
     * IMEI
     */
    String IMEI;

    public String getIMEI()
    {
        return IMEI;
    }


    public void setIMEI(String value)
    {
        this.IMEI = value;
    }

}
