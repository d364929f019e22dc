/*
 * Holds one storeroom record as nineteen String fields with plain getters and setters. Values pass
 * in and out unchanged. Flags such as IsDelete, EnableState and IsLocking are text rather than
 * booleans, so whatever strings are supplied are kept verbatim, and any comparison happens outside
 * this class. Unlike several sibling beans in this package, the class does not implement
 * Serializable.
 */
package com.obrevio.hmapp.jxc.entity;

public class DefaultStoreroomBean {
    private String ID;
    private String Name;
    private String Code;
    private String Type;
    private String MemberID;
    private String AccountID;
    /**
     * This field is spelled Provincev, so its accessors are getProvincev and setProvincev.
     * InventoryWarehouseBean has the same field list but uses Province, so copying between the two
     * cannot match accessor names for this one field.
     */
    private String Provincev;
    private String City;
    private String County;
    private String Address;
    private String Remark;
    private String CreateID;
    /**
     * CreateID/CreateTime and UpdateID/UpdateTime are two independent pairs, and setting the
     * update pair never touches the create pair.
     */
    private String CreateTime;
    private String UpdateID;
    private String UpdateTime;
    /**
     * IsDelete is a String, so null, empty and any flag text are all stored as given. No field
     * gets a default when the object is constructed, so each one starts as null.
     */
    private String IsDelete;
    private String EnableState;
    /**
     * AllocationNo is plain text and is not generated or incremented here.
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

    public String getProvincev() {
        return Provincev;
    }

    public void setProvincev(String Provincev) {
        this.Provincev = Provincev;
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

    public void setIsLocking(String IsLocking) {
        this.IsLocking = IsLocking;
    }
}
