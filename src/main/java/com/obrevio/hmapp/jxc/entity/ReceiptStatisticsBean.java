/*
 * Carries one row of a receipt listing as twenty-one string fields, each with a plain getter and
 * setter. Nothing is converted, defaulted or checked: every getter returns the stored reference,
 * so a field never set comes back as null. Times, amounts, status codes and flags are all kept as
 * text, so any parsing or formatting has to happen in the caller.
 */
package com.obrevio.hmapp.jxc.entity;

public class ReceiptStatisticsBean {
    private String ID;
    private String OrderNo;
    private String BusinessTime;
    /**
     * YSAmount is kept next to Amount and PreferentialAmount, and no relation between the three is
     * enforced here.
     */
    private String YSAmount;
    /**
     * Status, StatusName and OrderState are three independent fields; setting one does not update
     * the others.
     */
    private String Status;
    private String MemberID;
    /**
     * IsDelete is text, not a boolean, so callers must compare its string value.
     */
    private String IsDelete;
    private String CreateID;
    private String BusinessID;
    private String CreateTime;
    private String Amount;
    private String OrderState;
    private String PreferentialAmount;
    private String CreateName;
    private String BusinessName;
    private String CustomerID;
    private String CustomerName;
    private String CustomerMobile;
    private String OrderType;
    private String StatusName;
    /**
     * SupplierID sits beside CustomerID, CustomerName and CustomerMobile. Nothing here makes the
     * two sides exclusive, so both may be set on one row.
     */
    private   String SupplierID;

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getID() {
        return ID;
    }

    /**
     * This follows the same this. rule as setYSAmount, since the parameter is named ID.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * The value is returned raw; unlike ReceiverInfoBean, no DateTimeUtils conversion is applied.
     */
    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        BusinessTime = businessTime;
    }

    public String getYSAmount() {
        return YSAmount;
    }

    /**
     * this. is needed because the parameter name matches the field. Dropping it would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setYSAmount(String YSAmount) {
        this.YSAmount = YSAmount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getPreferentialAmount() {
        return PreferentialAmount;
    }

    public void setPreferentialAmount(String preferentialAmount) {
        PreferentialAmount = preferentialAmount;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
}
