/*
 * Holds one row of a sales list as fourteen String fields, each read and written through a plain
 * getter and setter with no derived values or checks. It implements Serializable, so the whole
 * object can be written with Java object serialization.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * Every field is a String, which is itself Serializable, so writing the object succeeds; a new
 * field of a non-serializable type would make serialization throw NotSerializableException. With
 * no serialVersionUID declared, the stream version is computed from the class structure, so adding
 * or removing fields stops earlier serialized copies from loading.
 */
public class SalesListBean implements Serializable{
    private String SaleOrderID;
    private String SalesNo;
    private String Contact;
    private String BusinessName;
    private String BusinessTime;
    private String CreateTime;
    private String CreateID;
    private String CustomerName;
    /**
     * RealPayAmount is text, so totals across rows need parsing first.
     */
    private String RealPayAmount;
    private String OrderState;
    private String ProductName;
    /**
     * SalesOrderProductListID is a single String, not a list; nothing here splits it into separate
     * identifiers.
     */
    private String SalesOrderProductListID;
    private String BusinessID;
    private String MemberID;

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getSaleOrderID() {
        return SaleOrderID;
    }

    public void setSaleOrderID(String saleOrderID) {
        SaleOrderID = saleOrderID;
    }

    public String getSalesNo() {
        return SalesNo;
    }

    public void setSalesNo(String salesNo) {
        SalesNo = salesNo;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getBusinessTime() {
        return BusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        BusinessTime = businessTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        RealPayAmount = realPayAmount;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSalesOrderProductListID() {
        return SalesOrderProductListID;
    }

    public void setSalesOrderProductListID(String salesOrderProductListID) {
        SalesOrderProductListID = salesOrderProductListID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
