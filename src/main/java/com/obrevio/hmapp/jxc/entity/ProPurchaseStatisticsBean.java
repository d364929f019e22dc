/*
 * Holds one purchase statistics record as plain text fields, set and read through paired accessors
 * with no validation or parsing. Every field is a String, including the count and the two prices,
 * so any arithmetic or formatting happens in callers. Five getters (producer, bill other party, ID
 * code, unit price and total price) turn a null or empty value into "". The other getters return
 * whatever was stored, null included.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

public class ProPurchaseStatisticsBean {
    private String IDCode;
    private String CreateTime;
    private String Address;
    private String MobilePhone;

    private String ComponentName;
    private String Category;
    /**
     * Kept as text. A value such as "12" has to be parsed by the caller, and nothing here checks
     * that it is numeric.
     */
    private String Num;
    private String IsRestrictive;
    private String OrderNo;
    private String ProductName;  // 药品名称
    private String Producter;  // 生产商
    private String PackagingName;
    private String BillOtherParty;
    private String UnitPrice; //单价
    private String TotalPrice; // 总价
    private String OrderDetailID;
    private String MemberID;
    private String Specification;
    /**
     * OrderType : string
     */

    private String OrderType;

    /**
     * MemberName : string
     * County : string
     */

    private String MemberName;
    private String County;

    public String getOrderDetailID() {
        return OrderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        OrderDetailID = orderDetailID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProducter() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either comes back
        // as "". Callers can then show or concatenate the result without a null check.
        return TextUtils.isEmpty(Producter) ? "" : Producter;
    }

    public void setProducter(String producter) {
        Producter = producter;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getPackagingName() {
        return PackagingName;
    }

    public void setPackagingName(String packagingName) {
        PackagingName = packagingName;
    }

    public String getBillOtherParty() {
        // Uses the same null-or-empty to "" rule as getProducter, so a stored null yields "".
        return TextUtils.isEmpty(BillOtherParty) ? "" : BillOtherParty;
    }

    public void setBillOtherParty(String billOtherParty) {
        BillOtherParty = billOtherParty;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other fields, it stays null until
     * setAddressDetail runs.
     */
    private String AddressDetail;

    public String getIDCode() {
        // Returns "" for null or empty. Any other value is returned unchanged, even one made only
        // of spaces, because TextUtils.isEmpty checks only for null and zero length.
        return TextUtils.isEmpty(IDCode) ? "" : IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getCreateTime() {
        // Returned as stored, with no date trimming or parsing, and null if never set.
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }


    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getUnitPrice() {
        // Returns the price text as stored, or "" when it is null or empty. For example, a stored
        // null gives "", and "3.50" gives "3.50" unchanged.
        return TextUtils.isEmpty(UnitPrice) ? "" : UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getTotalPrice() {
        // Stored separately from UnitPrice and Num and never computed from them here. A null or
        // empty value reads back as "".
        return TextUtils.isEmpty(TotalPrice) ? "" : TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }
}
