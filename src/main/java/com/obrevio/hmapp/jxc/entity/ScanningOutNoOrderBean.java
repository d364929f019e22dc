/*
 * A flat Serializable record of one order header, with ids, names, times, numbers and flags all
 * kept as strings and reached through plain getters and setters. It has no nested types and no
 * logic, so every value comes back exactly as it was set or deserialized. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and any field change makes earlier
 * serialized copies unreadable.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class ScanningOutNoOrderBean implements Serializable {
    private String ID;
    /**
     * SalesOrderID, OrderNo and OutboundNo are separate fields, and none of them is derived from
     * another here.
     */
    private String SalesOrderID;
    private String StoreHouseName;
    private String BusinessID;
    private String Remark;
    private String OrderNo;
    /**
     * A string flag whose values are whatever the source sends; it is not checked or converted
     * here.
     */
    private String IsDelete;
    private String BusinessName;
    private String BusinessTime;
    private String CreateName;
    private String CreateTime;
    private String OutboundNo;
    private String CreateID;
    /**
     * One field covers a supplier or customer name, and the class does not record which of the two
     * it holds.
     */
    private String SupplierOrCustomerName;
    private String MemberID;
    /**
     * Method and OrderType are free text, and this class defines no set of allowed values for
     * either.
     */
    private String Method;
    private String OrderType;
    /**
     * Product name kept on the header as a single string, independent of any line data.
     */
    private String ProductName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSalesOrderID() {
        return SalesOrderID;
    }

    public void setSalesOrderID(String salesOrderID) {
        SalesOrderID = salesOrderID;
    }

    public String getStoreHouseName() {
        return StoreHouseName;
    }

    public void setStoreHouseName(String storeHouseName) {
        StoreHouseName = storeHouseName;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        BusinessTime = businessTime;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOutboundNo() {
        return OutboundNo;
    }

    public void setOutboundNo(String outboundNo) {
        OutboundNo = outboundNo;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getSupplierOrCustomerName() {
        return SupplierOrCustomerName;
    }

    public void setSupplierOrCustomerName(String supplierOrCustomerName) {
        SupplierOrCustomerName = supplierOrCustomerName;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
