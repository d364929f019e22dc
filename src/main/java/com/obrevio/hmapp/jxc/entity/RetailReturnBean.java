/*
 * Holds one retail return record as text: each of its twenty-four fields is a String, read and
 * written only through a getter and setter pair that stores or returns the value unchanged.
 * Nothing is parsed, checked or defaulted, so amounts, times, flags and identifiers stay exactly
 * as supplied, and any field never set reads as null.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * Declares no constructor and is not Serializable, so it is built with the implicit no-argument
 * constructor and filled through the setters, and unlike SalesListBean it cannot be written with
 * Java object serialization.
 */
public class RetailReturnBean {
    /**
     * RowNumber is kept as a String, not a number, so ordering or arithmetic on it needs parsing
     * first; as text "10" sorts before "9".
     */
    private String RowNumber;
    private String SaleOrderReturnID;
    private String SalesNo;
    private String ProductName;
    private String BusinessName;
    private String BusinessTime;
    private String CreateTime;
    private String CreateName;
    private String CustomerName;
    private String CustomerMobile;
    private String RealPayAmount;
    /**
     * OrderState, IsDelete and IsScanCode hold state or flag values as text, so checks on them
     * compare strings, and null means the value was never set.
     */
    private String OrderState;
    private String CreateID;
    private String IsDelete;
    private String MemberID;
    private String CustomerID;
    private String BusinessID;
    private String IsScanCode;
    private String Contact;
    /**
     * CostAmount, DiscountAmount and ActuallPayAmount, like RealPayAmount and GoodsPrice, are
     * independent strings; nothing here keeps them consistent, so setting DiscountAmount leaves
     * the paid amounts unchanged.
     */
    private String CostAmount;
    private String DiscountAmount;
    private String ActuallPayAmount;
    private String Remark;
    private String GoodsPrice;

    public String getSaleOrderReturnID() {
        return SaleOrderReturnID;
    }

    /**
     * The parameter has the same name as the field, so `this.` is required; a bare
     * `SaleOrderReturnID = SaleOrderReturnID` would assign the parameter to itself and leave the
     * field null.
     */
    public void setSaleOrderReturnID(String SaleOrderReturnID) {
        this.SaleOrderReturnID = SaleOrderReturnID;
    }

    public String getSalesNo() {
        return SalesNo;
    }

    /**
     * The parameter is lower-case here, so the bare name on the left already refers to the field;
     * the other setters rely on the same case difference.
     */
    public void setSalesNo(String salesNo) {
        SalesNo = salesNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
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

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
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

    public String getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(String rowNumber) {
        RowNumber = rowNumber;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getIsScanCode() {
        return IsScanCode;
    }

    public void setIsScanCode(String isScanCode) {
        // `this.` is optional here because the parameter differs in case, so it has the same
        // effect as the bare assignments in the other setters.
        this.IsScanCode = isScanCode;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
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

    public String getActuallPayAmount() {
        return ActuallPayAmount;
    }

    public void setActuallPayAmount(String actuallPayAmount) {
        ActuallPayAmount = actuallPayAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
