/*
 * Describes one storehouse record as strings: identity and code, type, owning member and account,
 * location parts, remark, creation and update audit fields, and delete, enable and allocation
 * values. Every accessor passes its value straight through with no defaults or checks, so a null
 * that is set stays null. Serializable lets the whole record go through Java serialization.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class CarSalesIntoWarehouseStorageBean implements Serializable {

    private String ID;
    private String Name;
    private String Code;
    /**
     * Type, IsDelete and EnableState are stored as text; nothing here maps them to enums or
     * booleans, so comparisons must use the exact strings.
     */
    private String Type;
    private String MemberID;
    /**
     * MemberID and AccountID are independent fields; setting one does not touch the other.
     */
    private String AccountID;
    /**
     * Province, City, County and Address are separate fields, and nothing here joins them into one
     * address line.
     */
    private String Province;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    private String CreateID;
    /**
     * CreateTime and UpdateTime are strings with no parsing or format check, so sorting or
     * comparing by time needs the caller to parse them.
     */
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    private String IsDelete;
    private String EnableState;
    /**
     * AllocationNo sits beside the storehouse fields in the same object, and no accessor ties it
     * to ID or Code.
     */
    private String AllocationNo;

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
}
