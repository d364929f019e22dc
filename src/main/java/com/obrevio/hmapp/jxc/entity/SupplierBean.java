/*
 * Holds a supplier record with contact, address and audit fields, all as Strings. Two getters
 * differ from plain accessors: getName and getMobilePhone turn a null or empty value into an empty
 * string, so display code can use them without null checks. The class is Serializable, so the
 * whole object can be written with Java serialization, and every field is a String, which
 * serializes as well.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * //供应商
 */
public class SupplierBean implements Serializable {
    private String ID;


    private String MemberID;

    private String Type;

    private String Name;

    private String ContactName; //联系人

    private String MobilePhone;

    private String PCCName;
    private String Address;
    private String Remark; //备注
    private String IsDelete;//是否删除

    private String CreateID;
    private String CreateTime;

    private String UpdateID;
    private String UpdateTime;

    /**
     * Province, City and County are separate fields beside PCCName and Address, and the setters do
     * nothing to keep these consistent with one another.
     */
    private String Province;
    private String City;
    private String County;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }



    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getName() {
        // Null or empty is replaced by "" and written back to the field, so reading changes the
        // object. For example, after setName(null), getName returns "" and the field now holds "",
        // which later serialization also writes.
        if(TextUtils.isEmpty(Name)){
            Name = "";
        }
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobilePhone() {
        // Uses the same fallback as getName but leaves the field unchanged, so a null MobilePhone
        // is still null when serialized.
        return TextUtils.isEmpty(MobilePhone)?"":MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getPCCName() {
        return PCCName;
    }

    public void setPCCName(String PCCName) {
        this.PCCName = PCCName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String updateID) {
        UpdateID = updateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
