/*
 * Describes one warehouse record: identity and code, owning member, an assigned account with its
 * name and mobile, a region as both codes and display names, address, remark, audit fields and a
 * delete flag. Every getter returns the stored value unchanged, including null, and no field is
 * derived from another. It is Serializable, so a chosen warehouse can be passed whole between
 * components.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class ChooseWarehouseBean implements Serializable {
    private String ID;
    private String Name;
    private String Code;
    private String MemberID;
    /**
     * Pairs with AccountName and AccountMobile; the three are set independently, so nothing keeps
     * them consistent.
     */
    private String AccountID;
    private String Mobile;
    /**
     * Province, City and County hold one form of the region, and the matching *Name fields hold
     * another. Each field is set on its own, so callers must fill both forms if they need both.
     */
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    private String CreateID;
    /**
     * Create and update times are kept as raw strings; no date parsing or formatting happens here.
     */
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    private String AccountName;
    private String AccountMobile;
    private String ProvinceName;
    private String CityName;
    private String CountyName;
    /**
     * A string rather than a boolean, so its values are whatever the setter receives; nothing here
     * filters on it.
     */
    private String IsDelete;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberiD) {
        MemberID = memberiD;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getMobile() {
        return Mobile;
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

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getAccountMobile() {
        return AccountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        AccountMobile = accountMobile;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }
}
