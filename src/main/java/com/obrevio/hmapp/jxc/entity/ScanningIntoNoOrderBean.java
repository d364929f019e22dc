/*
 * Serializable record of one entry that carries both purchase identifiers (PurchaseOrderID,
 * OrderID) and return fields (GNROrderID, GNRNo), plus supplier or customer, warehouse, staff and
 * time fields. Every accessor stores or returns its field unchanged, with no checks or conversion.
 * Which of these identifier groups is filled is decided entirely by whoever populates the bean.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * All eighteen fields are text with plain accessors. None has a default, so each is null until
 * set.
 */
public class ScanningIntoNoOrderBean  implements Serializable {


    /**
     * PurchaseOrderID : 采购单id
     * SupplierOrCustomerID : 采购单（客户id）
     * SupplierOrCustomerName : 采购单（客户名称）
     * OrderID : 采购主id
     * GNROrderID : 退货主id
     * GNRNo : 退货单号
     * ProductName : 商品名称
     * MemberID : 商家id
     * Method : 业务类型
     * CreateID : 创建人id
     * CreateName : 创建人
     * CreateTime : 创建时间
     * BusinessID : 业务人员id
     * BusinessTime : 业务时间
     * StoreHouseName : 仓库名称
     * StoreHouseID : 仓库id
     * BusinessName : 业务人名字
     * IsDelete : 是否删除
     */

    private String PurchaseOrderID;
    private String SupplierOrCustomerID;
    private String SupplierOrCustomerName;
    /**
     * OrderID and GNROrderID are independent: setting one does not clear the other, and either,
     * both or neither may be set.
     */
    private String OrderID;
    private String GNROrderID;
    private String GNRNo;
    private String ProductName;
    private String MemberID;
    /**
     * Method is text; no set of allowed values is enforced here.
     */
    private String Method;
    private String CreateID;
    private String CreateName;
    /**
     * CreateTime and BusinessTime are kept as received, without the "Date" rewriting that
     * ScanningIntoDetailsBean.Order applies.
     */
    private String CreateTime;
    private String BusinessID;
    private String BusinessTime;
    /**
     * StoreHouseName and StoreHouseID are set separately; nothing checks that they match.
     */
    private String StoreHouseName;
    private String StoreHouseID;
    private String BusinessName;
    /**
     * IsDelete is text rather than a boolean, so callers must compare its string value.
     */
    private String IsDelete;

    public String getPurchaseOrderID() {
        return PurchaseOrderID;
    }

    public void setPurchaseOrderID(String purchaseOrderID) {
        PurchaseOrderID = purchaseOrderID;
    }

    public String getSupplierOrCustomerID() {
        return SupplierOrCustomerID;
    }

    public void setSupplierOrCustomerID(String supplierOrCustomerID) {
        SupplierOrCustomerID = supplierOrCustomerID;
    }

    public String getSupplierOrCustomerName() {
        return SupplierOrCustomerName;
    }

    public void setSupplierOrCustomerName(String supplierOrCustomerName) {
        SupplierOrCustomerName = supplierOrCustomerName;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getGNROrderID() {
        return GNROrderID;
    }

    public void setGNROrderID(String GNROrderID) {
        this.GNROrderID = GNROrderID;
    }

    public String getGNRNo() {
        return GNRNo;
    }

    public void setGNRNo(String GNRNo) {
        this.GNRNo = GNRNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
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

    public String getStoreHouseName() {
        return StoreHouseName;
    }

    public void setStoreHouseName(String StoreHouseName) {
        this.StoreHouseName = StoreHouseName;
    }

    public String getStoreHouseID() {
        return StoreHouseID;
    }

    public void setStoreHouseID(String StoreHouseID) {
        this.StoreHouseID = StoreHouseID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String BusinessName) {
        this.BusinessName = BusinessName;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
