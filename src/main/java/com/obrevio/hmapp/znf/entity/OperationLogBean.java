/*
 * Maps one operation log record to the xUtils database table OperationLogBean, and each annotated
 * field becomes the column named in its @Column. Besides the operation fields it has an integer id
 * and an UploadTime, and OperationInfo carries neither. The class implements Serializable.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OperationLogBean")
public class OperationLogBean implements Serializable{
    /**
     * isId marks this column as the table's primary key. Like the other fields it is
     * package-private, so code outside the package goes through the accessors.
     */
    @Column(name = "id",isId = true)
    int id;
    /**
     * Each column name equals its field name as written, so changing a name attribute points the
     * field at a different database column.
     */
    @Column(name = "MemberID")
    String MemberID;
    @Column(name = "MemeberTypeCode")
    String MemeberTypeCode;
    @Column(name = "AppType")
    String AppType;
    @Column(name = "Version")
    String Version;
    @Column(name = "GPSAddress")
    String GPSAddress;
    @Column(name = "IP")
    String IP;
    @Column(name = "OperationLogTypeCode")
    String OperationLogTypeCode;
    @Column(name = "Operator")
    String Operator;

    /**
     * IsWifi, CreateTime and UploadTime are Strings, not boolean or date types, so any ordering or
     * filtering on them compares strings.
     */
    @Column(name = "IsWifi")
    String IsWifi;
    @Column(name = "CreateTime")
    String CreateTime;
    /**
     * UploadTime has no counterpart in OperationInfo and stays null until setUploadTime is called.
     */
    @Column(name = "UploadTime")
    String UploadTime;
    @Column(name = "PhoneModel")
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
