/*
 * Holds one product record as text, covering codes, names, packaging, specification, prices, flags
 * and maker details, each field with a plain getter and setter. Three getters fill gaps when their
 * own field is null or empty: getID falls back to ProductID, getTraceCode to ProductOriginalCode
 * and getSpecification to SpecificationName. The fallbacks act only on reads, so the stored fields
 * stay as set and the secondary field is never changed.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

/**
 * Unlike RetailReturnForProductCodeBean it does not implement Serializable, so it cannot be
 * written with Java object serialization as it stands.
 */
public class RetailReturnForScanningBean {

    private String ID;
    private String ProductCode;
    private String Name;
    private String PackingUnit;
    /**
     * SalesPrice, PurchasePrice and WholesalePrice are separate strings with no conversion here; a
     * caller doing arithmetic must parse them and handle null or non-numeric text.
     */
    private String SalesPrice;
    private String TraceCode;
    private String CustomerName;/*生产厂家*/
    private String MemberID;
    private String ProductID;
    private String SpecificationName;/*规格*/
    private String TraceCodeRule;


    private String ProductCategoryID;
    private String Specification;
    private String SpecificationUnit;
    private String PurchasePrice;
    private String WholesalePrice;
    private String ProductImage;
    private String SpecificationImage;
    private String Remark;

    private String CreateID;
    private String CreateTime;
    /**
     * IsShow, IsDelete and IsInventoryLimit are flags kept as text, and WarningNum is a count kept
     * as text; none of them is interpreted in this class.
     */
    private String IsShow;
    private String IsDelete;
    private String UpdateID;
    private String UpdateTime;
    private String IsInventoryLimit;
    private String WarningNum;

    /**
     * Producers, ManufacturingEnterprise and CustomerName are three separate fields; no getter
     * falls back from one to another, so a caller showing a maker has to choose which one to read.
     */
    private String Producers;
    private String IsRestrictive;
    private String ProductOriginalCode;
    private String WyProductID;
    /**
     * ValidityTime is stored as given; no date parsing or format check happens here.
     */
    private String ValidityTime;

    private String LicenseNumber;/*批准文号*/
    private String ManufacturingEnterprise;/*生产企业*/


    public String getSpecificationName() {
        return SpecificationName;
    }

    public void setSpecificationName(String specificationName) {
        SpecificationName = specificationName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    /**
     * Falls back to ProductID when ID is null or empty, so a record holding only ProductID "P7"
     * reports ID "P7"; if both are empty, the result is ProductID's own value, which may be null
     * or "".
     */
    public String getID() {
        return TextUtils.isEmpty(ID)? getProductID() : ID;
    }

    /**
     * `this.` is needed because the parameter shares the field's name; the bare form would assign
     * the parameter to itself. The value is stored as given, so setting "" makes getID return
     * ProductID again.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getTraceCode() {
        // Falls back to ProductOriginalCode when TraceCode is null or empty, the same rule as
        // RetailReturnForProductCodeBean.getTraceCode, so a product without a trace code reports
        // its original code.
        return TextUtils.isEmpty(TraceCode)? ProductOriginalCode : TraceCode;
    }

    public void setTraceCode(String traceCode) {
        TraceCode = traceCode;
    }

    public String getTraceCodeRule() {
        return TraceCodeRule;
    }

    public void setTraceCodeRule(String traceCodeRule) {
        TraceCodeRule = traceCodeRule;
    }

    public String getProductCategoryID() {
        return ProductCategoryID;
    }

    public void setProductCategoryID(String productCategoryID) {
        ProductCategoryID = productCategoryID;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String packingUnit) {
        PackingUnit = packingUnit;
    }

    public String getSpecification() {
        // Falls back to SpecificationName when Specification is null or empty, while
        // getSpecificationName still returns the raw field, so the two getters can return
        // different values when both fields are set.
        return TextUtils.isEmpty(Specification) ? getSpecificationName() : Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getSpecificationUnit() {
        return SpecificationUnit;
    }

    public void setSpecificationUnit(String specificationUnit) {
        SpecificationUnit = specificationUnit;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        PurchasePrice = purchasePrice;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setSpecificationImage(String specificationImage) {
        SpecificationImage = specificationImage;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String updateID) {
        UpdateID = updateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getIsInventoryLimit() {
        return IsInventoryLimit;
    }

    public void setIsInventoryLimit(String isInventoryLimit) {
        IsInventoryLimit = isInventoryLimit;
    }

    public String getWarningNum() {
        return WarningNum;
    }

    public void setWarningNum(String warningNum) {
        WarningNum = warningNum;
    }

    public String getProducers() {
        return Producers;
    }

    public void setProducers(String producers) {
        Producers = producers;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getProductOriginalCode() {
        return ProductOriginalCode;
    }

    public void setProductOriginalCode(String productOriginalCode) {
        ProductOriginalCode = productOriginalCode;
    }

    public String getWyProductID() {
        return WyProductID;
    }

    public void setWyProductID(String wyProductID) {
        WyProductID = wyProductID;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public void setValidityTime(String validityTime) {
        ValidityTime = validityTime;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        LicenseNumber = licenseNumber;
    }

    public String getManufacturingEnterprise() {
        return ManufacturingEnterprise;
    }

    public void setManufacturingEnterprise(String manufacturingEnterprise) {
        ManufacturingEnterprise = manufacturingEnterprise;
    }
}
