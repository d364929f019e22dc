/*
 * Holds one record of thirteen String fields with plain getters and setters, and does not
 * implement Serializable. Nothing is computed or checked, so every value, including Status and
 * BusinessTime, starts as null and comes back exactly as set.
 */
package com.obrevio.hmapp.jxc.entity;

public class InventoryCheckBean {
    private String ID;
    private String MemberID;
    private String CheckOrderNo;
    /**
     * BusinessID and BusinessName are separate strings, and setting one does not update the other.
     */
    private String BusinessID;
    private String BusinessName;
    private String BusinessTime;
    /**
     * The field and its accessors are spelled ChcekStoreHouseID (getChcekStoreHouseID,
     * setChcekStoreHouseID), so any code reading it by name must use that exact spelling.
     */
    private String ChcekStoreHouseID;
    private String StoreHouseName;
    /**
     * Status is free text, and no set of allowed values is enforced.
     */
    private String Status;
    /**
     * CreateName and CreateID are held side by side but not kept in step.
     */
    private String CreateName;
    private String CreateID;
    private String CreateTime;
    /**
     * The field is named Remarks here, while sibling beans such as InventoryWarehouseBean use
     * Remark, so accessor names differ between them.
     */
    private String Remarks;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getCheckOrderNo() {
        return CheckOrderNo;
    }

    public void setCheckOrderNo(String CheckOrderNo) {
        this.CheckOrderNo = CheckOrderNo;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String BusinessName) {
        this.BusinessName = BusinessName;
    }

    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String BusinessTime) {
        this.BusinessTime = BusinessTime;
    }

    public String getChcekStoreHouseID() {
        return ChcekStoreHouseID;
    }

    public void setChcekStoreHouseID(String ChcekStoreHouseID) {
        this.ChcekStoreHouseID = ChcekStoreHouseID;
    }

    public String getStoreHouseName() {
        return StoreHouseName;
    }

    public void setStoreHouseName(String StoreHouseName) {
        this.StoreHouseName = StoreHouseName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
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

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
