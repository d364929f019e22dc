/*
 * Groups operation records in two levels: AppType, Version, Operator and PhoneModel are held once
 * at the top, and each OperationList entry carries a member, GPS address, IP, log type, Wi-Fi flag
 * and creation time. Together the two levels hold the same fields as OperationLogBean except its
 * id and UploadTime. So several OperationLogBean rows that share those four header values can be
 * expressed as one instance with one entry per row.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.List;

public class OperationInfo {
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

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }


    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }


    public List<OperationList> getOperationList() {
        return OperationList;
    }

    public void setOperationList(List<OperationList> operationList) {
        OperationList = operationList;
    }

    /**
     * These fields are public as well as wrapped by accessors, so code may read or write them
     * either way; both paths reach the same storage.
     */
    public String AppType;
    public String Version;
    public String Operator;
    public String PhoneModel;
    /**
     * Null until set; it holds one entry per operation and is kept by reference.
     */
    public List<OperationList> OperationList;

    /**
     * A static nested class, so entries can be built without an OperationInfo instance. All its
     * fields are strings, including IsWifi and CreateTime.
     */
    public static class OperationList {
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

        public String MemberID;
        public String MemeberTypeCode;
        public String GPSAddress;
        public String IP;
        public String OperationLogTypeCode;
        public String IsWifi;
        public String CreateTime;
    }
}
