/*
 * Holds one row of a wholesale order list as a flat serializable bean of string fields, plus a
 * boolean selection flag. The string getters and setters store and return values unchanged with no
 * validation. The selection flag starts false, can be toggled through setSelected, and is
 * serialized along with the other fields.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * Every String field is null until set. The bean can be passed through Java serialization because
 * each field is either a String or a primitive.
 */
public class WholesaleListBean implements Serializable{ //销售单列表

    private String WholesaleOrderID;    //批发单ID
    private String WholesalelNo;    //批发单号
    private String BusinessName;    //订单名称
    private String BusinessID;    //订货单号
    private String BusinessTime;    //订单时间
    private String CreateID;    //创建人ID
    private String CreateTime;    //创建时间
    private String RealPayAmount;    //订单金额(实付金额)
    private String CustomerName;    //客户名称
    private String OrderState;    //订单状态
    private String ProductName; //产品名称
    /**
     * Identifies a product-detail entry of the order. It is stored separately from
     * WholesaleOrderID and not checked against it.
     */
    private String WholesaleOrderProductListID;  //批发单产品明细ID
    private String CustomerID;
    private String MemberID;
    /**
     * Carries the same kind of order type string as the detail bean. This class does not interpret
     * it.
     */
    private String OrderType;   //文档类型
    private String WorkflowID;
    /**
     * This field is not transient, so a selected row stays selected after serialization and
     * deserialization. It defaults to false for new instances.
     */
    private boolean isSelected;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getWorkflowID() {
        return WorkflowID;
    }

    public void setWorkflowID(String workflowID) {
        WorkflowID = workflowID;
    }

    /**
     * The boolean getter uses the is-prefix form, and its setter is named setSelected rather than
     * setIsSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWholesaleOrderID() {
        return WholesaleOrderID;
    }

    public void setWholesaleOrderID(String wholesaleOrderID) {
        WholesaleOrderID = wholesaleOrderID;
    }

    public String getWholesalelNo() {
        return WholesalelNo;
    }

    public void setWholesalelNo(String wholesalelNo) {
        WholesalelNo = wholesalelNo;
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

    public String getWholesaleOrderProductListID() {
        return WholesaleOrderProductListID;
    }

    public void setWholesaleOrderProductListID(String wholesaleOrderProductListID) {
        WholesaleOrderProductListID = wholesaleOrderProductListID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
