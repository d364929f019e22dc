/*
 * Serializable record of one order entry. Every getter returns its field unchanged and every
 * setter stores its argument, with no parsing, conversion or checks. Amounts, states, row numbers
 * and times are all text, so any formatting or arithmetic is left to the code that reads them.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * Private fields with plain accessors only; unlike ScanningIntoDetailsBean.Order, no getter
 * rewrites its field.
 */
public class ScanningIntoHaveOrderBean implements Serializable {
    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    /**
     * No default is given, so OrderType, like every field here, is null until set.
     */
    private String OrderType;

    private String ID;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    private String OrderNo;// 采购单号
    private String Name;
    private String SupplierID;
    private String SupplierName;
    private String BusinessID;
    private String BusinessName;
    private String MemberID;
    /**
     * Held as text and never parsed in this class.
     */
    private String RealPayAmount;
    /**
     * OrderState and StatusName are stored independently; nothing here keeps them consistent.
     */
    private String OrderState;
    private String StatusName;
    private String CreateID;
    /**
     * Kept as received. A value containing "Date" is not converted the way
     * ScanningIntoDetailsBean.Order.getCreateTime converts it.
     */
    private String CreateTime;
    private String BusinessTime;
    private String IsDelete;
    private String RowNumber;
    /**
     * A single text value per entry, not a list.
     */
    private String ProductName;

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

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String SupplierID) {
        this.SupplierID = SupplierID;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String RealPayAmount) {
        this.RealPayAmount = RealPayAmount;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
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

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String BusinessTime) {
        this.BusinessTime = BusinessTime;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(String RowNumber) {
        this.RowNumber = RowNumber;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String BusinessName) {
        this.BusinessName = BusinessName;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }
}
