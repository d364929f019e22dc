/*
 * Holds one sale return record as text: each of its twenty-five String fields has a getter and
 * setter that store or return the value unchanged, with no derived values, defaults or checks.
 * Besides identifiers, customer details and amounts, it carries workflow fields, which this class
 * only stores and never updates itself.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * Not Serializable, unlike SalesListBean, so it is built through the implicit no-argument
 * constructor and the setters and cannot be written with Java object serialization.
 */
public class SaleReturnBean {
    private String ID;
    private String ProductName;
    /**
     * WholesalelNo and NewWholesalelNo are independent fields: setting one leaves the other
     * unchanged, and no getter falls back between them.
     */
    private String WholesalelNo;
    private String CustomerID;
    private String CustomerName;
    private String CustomerMobile;
    private String RealPayAmount;
    private String CreateID;
    private String CreateTime;
    private String CreateName;
    private String BusinessID;
    private String BusinessTime;
    private String IsDelete;
    private String BusinessName;
    private String MemberID;
    /**
     * Status is free text here; no set of allowed values is checked, so any string, including
     * null, is accepted.
     */
    private String Status;
    /**
     * GoodsPrice, CostAmount, DiscountAmount and RealPayAmount are not kept consistent by this
     * class; changing DiscountAmount does not recompute RealPayAmount, so a caller editing one
     * amount has to update the others itself if they should match.
     */
    private String GoodsPrice;
    private String CostAmount;
    private String DiscountAmount;
    private String Remark;
    private String WorkflowID;
    private String WorkflowType;
    /**
     * WorkflowNextNodeIndex is an index kept as a String, so it must be parsed before comparing or
     * incrementing; as text "10" sorts before "9".
     */
    private String WorkflowNextNodeIndex;
    private String WorkflowNextNodeUser;
    private String NewWholesalelNo;

    public String getID() {
        return ID;
    }

    /**
     * `this.` is required because the parameter is also named ID; without it the assignment would
     * target the parameter and the field would stay null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getWholesalelNo() {
        return WholesalelNo;
    }

    public void setWholesalelNo(String wholesalelNo) {
        WholesalelNo = wholesalelNo;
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

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        RealPayAmount = realPayAmount;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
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

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGoodsPrice() {
        return GoodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        GoodsPrice = goodsPrice;
    }

    public String getCostAmount() {
        return CostAmount;
    }

    public void setCostAmount(String costAmount) {
        CostAmount = costAmount;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getWorkflowID() {
        return WorkflowID;
    }

    public void setWorkflowID(String workflowID) {
        WorkflowID = workflowID;
    }

    public String getWorkflowType() {
        return WorkflowType;
    }

    public void setWorkflowType(String workflowType) {
        WorkflowType = workflowType;
    }

    public String getWorkflowNextNodeIndex() {
        return WorkflowNextNodeIndex;
    }

    public void setWorkflowNextNodeIndex(String workflowNextNodeIndex) {
        WorkflowNextNodeIndex = workflowNextNodeIndex;
    }

    public String getWorkflowNextNodeUser() {
        return WorkflowNextNodeUser;
    }

    public void setWorkflowNextNodeUser(String workflowNextNodeUser) {
        WorkflowNextNodeUser = workflowNextNodeUser;
    }

    public String getNewWholesalelNo() {
        return NewWholesalelNo;
    }

    public void setNewWholesalelNo(String newWholesalelNo) {
        NewWholesalelNo = newWholesalelNo;
    }
}
