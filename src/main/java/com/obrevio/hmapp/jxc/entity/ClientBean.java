/*
 * Describes one customer record: type, name, contact person, mobile, region codes, address,
 * remark, delete and enable flags, owning member, audit fields and an IDCode. Only getMobile
 * applies a default. All other getters return the stored value, null included. It is Serializable,
 * so a client can be passed whole between components.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ClientBean implements Serializable {
    private String ID;
    private String CustomerType;
    private String Name;
    private String Contact;
    private String Mobile;
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    /**
     * ISDelete and ISEnable are plain strings; this class neither reads their meaning nor keeps
     * them consistent with each other.
     */
    private String ISDelete;
    private String ISEnable;
    private String MemberID;
    private String CreateID;
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    /**
     * Kept separately from ID; neither getter falls back to the other.
     */
    private String IDCode;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    /**
     * Null or empty reads as "", so callers can show or concatenate it without a null check.
     * Unlike the defaulting getters in ChooseProductBean, it does not write the default back, so
     * the field stays null and is serialized as null.
     */
    public String getMobile() {
        return TextUtils.isEmpty(Mobile) ? "" : Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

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

    public String getISDelete() {
        return ISDelete;
    }

    public void setISDelete(String ISDelete) {
        this.ISDelete = ISDelete;
    }

    public String getISEnable() {
        return ISEnable;
    }

    public void setISEnable(String ISEnable) {
        this.ISEnable = ISEnable;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    /**
     * Stored as raw text, with no parsing or validation of the time format.
     */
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

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }
}
