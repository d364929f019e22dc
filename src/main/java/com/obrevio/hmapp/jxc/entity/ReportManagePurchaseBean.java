/*
 * Holds one purchase-report row as string fields with plain accessors. The only conversion is in
 * getCreateTime, which formats the stored time through DateTimeUtils on every read without saving
 * the result. The field therefore keeps the raw value set by setCreateTime.
 */
package com.obrevio.hmapp.jxc.entity;

import com.obrevio.hmapp.jxc.util.DateTimeUtils;

public class ReportManagePurchaseBean {
    private   String PurchaseOrderID;
    private   String  ProductID;
    private   String  GNRNo;
    private   String  Code;
    private   String  ProductName;
    private   String  PackagingName;
    private   String  SupplierName;
    /**
     * CustomerName and OutboundNo sit beside SupplierName and GNRNo, and nothing here requires
     * either group to be set.
     */
    private   String  CustomerName;
    private   String  CreateTime;
    private   String  MemberID;
    private   String  IsDelete;
    private   String  CreateID;
    private   String  OutboundNo;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getOutboundNo() {
        return OutboundNo;
    }

    public void setOutboundNo(String outboundNo) {
        OutboundNo = outboundNo;
    }

    public String getGNRNo() {
        return GNRNo;
    }

    /**
     * this. is required because the parameter shares the field's name.
     */
    public void setGNRNo(String GNRNo) {
        this.GNRNo = GNRNo;
    }

    /**
     * No empty check is made, unlike the time getters in the other beans, so null or empty text
     * reaches getDataNumberTimeStr unchanged. Because the result is not stored, repeated reads
     * always convert the same raw value.
     */
    public String getCreateTime() {
        return DateTimeUtils.getDataNumberTimeStr(CreateTime);
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPackagingName() {
        return PackagingName;
    }

    public void setPackagingName(String packagingName) {
        PackagingName = packagingName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * IsDelete is kept as text and returned as set; this class does not interpret it.
     */
    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getPurchaseOrderID() {
        return PurchaseOrderID;
    }

    public void setPurchaseOrderID(String purchaseOrderID) {
        PurchaseOrderID = purchaseOrderID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }
}
