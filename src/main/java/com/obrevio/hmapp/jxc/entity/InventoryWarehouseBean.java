/*
 * Holds one storehouse record as nineteen String fields with plain getters and setters. It can go
 * through Java serialization because every field is a String. The field list is the same as
 * DefaultStoreroomBean's except that the province field here is named Province, so accessor names
 * match for every field but that one. No method validates or converts anything, and nulls and any
 * text are stored and returned unchanged.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * 库房列表
 */
public class InventoryWarehouseBean implements Serializable {
    private String ID;
    private String Name;
    private String Code;
    /**
     * Type is free text, and no allowed values are checked.
     */
    private String Type;
    private String MemberID;
    /**
     * MemberID and AccountID are independent strings, and neither is derived from the other.
     */
    private String AccountID;
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    private String CreateID;
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    /**
     * IsDelete, EnableState and IsLocking are text flags kept verbatim. Testing them means
     * comparing strings, and a flag that was never set is null.
     */
    private String IsDelete;
    private String EnableState;
    /**
     * AllocationNo is stored as given and is not generated or incremented here.
     */
    private String AllocationNo;
    private String IsLocking;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String UpdateID) {
        this.UpdateID = UpdateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getEnableState() {
        return EnableState;
    }

    public void setEnableState(String EnableState) {
        this.EnableState = EnableState;
    }

    public String getAllocationNo() {
        return AllocationNo;
    }

    public void setAllocationNo(String AllocationNo) {
        this.AllocationNo = AllocationNo;
    }

    public String getIsLocking() {
        return IsLocking;
    }

    /**
     * setIsLocking only stores its argument and does not change EnableState or IsDelete.
     */
    public void setIsLocking(String IsLocking) {
        this.IsLocking = IsLocking;
    }
}
