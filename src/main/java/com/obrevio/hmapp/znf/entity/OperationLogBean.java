package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

import org.a.d.a.a_2;
import org.a.d.a.b_2;

/**
 * Local table row for an operation log. Annotation values give the stored table and column names,
 * so renaming a field keeps its column but changing a string moves the data. The id column is
 * marked with c = true, unlike the others.
 */
@b_2(a = "OperationLogBean")
public class OperationLogBean implements Serializable{
    @a_2(a = "id",c = true)
    int id;
    @a_2(a = "MemberID")
    String MemberID;
    @a_2(a = "MemeberTypeCode")
    String MemeberTypeCode;
    @a_2(a = "AppType")
    String AppType;
    @a_2(a = "Version")
    String Version;
    @a_2(a = "GPSAddress")
    String GPSAddress;
    @a_2(a = "IP")
    String IP;
    @a_2(a = "OperationLogTypeCode")
    String OperationLogTypeCode;
    @a_2(a = "Operator")
    String Operator;

    @a_2(a = "IsWifi")
    String IsWifi;
    @a_2(a = "CreateTime")
    String CreateTime;
    /**
     * Unlike OperationInfo this row also keeps UploadTime, holding the row-level fields and the
     * per-action fields together.
     */
    @a_2(a = "UploadTime")
    String UploadTime;
    @a_2(a = "PhoneModel")
    String PhoneModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemeberTypeCode() {
        return MemeberTypeCode;
    }

    public void setMemeberTypeCode(String memeberTypeCode) {
        MemeberTypeCode = memeberTypeCode;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getOperationLogTypeCode() {
        return OperationLogTypeCode;
    }

    public void setOperationLogTypeCode(String operationLogTypeCode) {
        OperationLogTypeCode = operationLogTypeCode;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getIsWifi() {
        return IsWifi;
    }

    public void setIsWifi(String isWifi) {
        IsWifi = isWifi;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(String uploadTime) {
        UploadTime = uploadTime;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }
}
