/*
 * Models one product line in a sale: identity and codes, prices, stock-limit flags, batch and
 * validity data, plus front-end-only values such as the scanned barcode list, two restriction
 * flags and per-unit and total price text. Most accessors pass values through, but four getters
 * derive their result. getID, getTraceCode and getSpecification fall back to another field when
 * theirs is null or empty. getNums counts codeList entries and writes that count into Nums. The
 * three fallbacks apply on read only, so the raw field stays empty, and a later change to the
 * fallback field changes what the getter returns. Serializable.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CarSalesBean implements Serializable {

    private String ID;
    /**
     * getID returns ProductID whenever ID is null or empty, so a record that carries only
     * ProductID still yields an identifier.
     */
    private String ProductID;// 前台用的代替ID
    private String ProductCode;
    private String Name;
    private String CustomerName;
    private String TraceCode;
    /**
     * getNums takes its count from this list's size, so adding or removing codes changes the
     * number it may store into Nums.
     */
    private List<String> codeList; // 前台用的条形码
    private String TraceCodeRule;
    private String ProductCategoryID;
    private String PackingUnit;
    private String Specification;
    private String SpecificationUnit;
    private String SalesPrice;
    private String PurchasePrice;
    private String WholesalePrice;
    private String ProductImage;
    private String SpecificationImage;
    private String Remark;
    private String MemberID;
    private String CreateID;
    private String CreateTime;
    /**
     * IsShow, IsDelete and IsInventoryLimit are flags stored as strings; no getter turns them into
     * booleans, so callers compare the text.
     */
    private String IsShow;
    private String IsDelete;
    private String UpdateID;
    private String UpdateTime;
    private String IsInventoryLimit;
    /**
     * WarningNum, like Num and Nums, is a number kept as a string, and nothing here parses it, so
     * callers must handle non-numeric text.
     */
    private String WarningNum;
    private String Producers;
    private String IsRestrictive;
    private String ProductOriginalCode;
    /**
     * Nothing in this class reads this flag; isRestrice, not isRestrictives, is what drives
     * getNums.
     */
    private boolean isRestrictives; // 前台存判断本地存的数据是否有被限制的数据
    private String WyProductID;
    private String ValidityTime;
    private String LicenseNumber; // 批号
    private String ManufacturingEnterprise;
    private String SpecificationName;
    private String Num;
    /**
     * While true, getNums ignores any count set through setNums and returns codeList's current
     * size on every call.
     */
    private boolean isRestrice;
    /**
     * eachPrice and allPrice are free text with no link to SalesPrice or Num; nothing here
     * multiplies or updates them.
     */
    private String eachPrice;
    private String allPrice;

    public boolean isRestrice() {
        return isRestrice;
    }

    public void setRestrice(boolean restrice) {
        isRestrice = restrice;
    }

    public String getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(String eachPrice) {
        this.eachPrice = eachPrice;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getSpecificationName() {
        return SpecificationName;
    }

    public void setSpecificationName(String specificationName) {
        SpecificationName = specificationName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public boolean isRestrictives() {
        return isRestrictives;
    }

    public void setRestrictives(boolean restrictives) {
        isRestrictives = restrictives;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Example: ID null and ProductID "P7" returns
     * "P7", while ID "A1" returns "A1" whatever ProductID holds. A null ProductID in the fallback
     * still gives null.
     */
    public String getID() {
        return TextUtils.isEmpty(ID) ? getProductID() : ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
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

    /**
     * Example: TraceCode "" with ProductOriginalCode "X1" returns "X1". The field itself is not
     * changed, so a later setTraceCode with a non-empty value takes over from the fallback.
     */
    public String getTraceCode() {
        return TextUtils.isEmpty(TraceCode) ? ProductOriginalCode : TraceCode;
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

    public void setProductCategoryID(String ProductCategoryID) {
        this.ProductCategoryID = ProductCategoryID;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String PackingUnit) {
        this.PackingUnit = PackingUnit;
    }

    /**
     * Same read-only fallback: an empty Specification yields getSpecificationName(), which may
     * itself be null.
     */
    public String getSpecification() {
        return TextUtils.isEmpty(Specification) ? getSpecificationName() : Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getSpecificationUnit() {
        return SpecificationUnit;
    }

    public void setSpecificationUnit(String SpecificationUnit) {
        this.SpecificationUnit = SpecificationUnit;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String SalesPrice) {
        this.SalesPrice = SalesPrice;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(String PurchasePrice) {
        this.PurchasePrice = PurchasePrice;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String WholesalePrice) {
        this.WholesalePrice = WholesalePrice;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setSpecificationImage(String SpecificationImage) {
        this.SpecificationImage = SpecificationImage;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String CreateID) {
        this.CreateID = CreateID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(String UpdateID) {
        this.UpdateID = UpdateID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getIsInventoryLimit() {
        return IsInventoryLimit;
    }

    public void setIsInventoryLimit(String IsInventoryLimit) {
        this.IsInventoryLimit = IsInventoryLimit;
    }

    public String getWarningNum() {
        return WarningNum;
    }

    public void setWarningNum(String WarningNum) {
        this.WarningNum = WarningNum;
    }

    public String getProducers() {
        return Producers;
    }

    public void setProducers(String Producers) {
        this.Producers = Producers;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String IsRestrictive) {
        this.IsRestrictive = IsRestrictive;
    }

    public String getProductOriginalCode() {
        return ProductOriginalCode;
    }

    public void setProductOriginalCode(String ProductOriginalCode) {
        this.ProductOriginalCode = ProductOriginalCode;
    }

    public String getWyProductID() {
        return WyProductID;
    }

    public void setWyProductID(String WyProductID) {
        this.WyProductID = WyProductID;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public void setValidityTime(String ValidityTime) {
        this.ValidityTime = ValidityTime;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String LicenseNumber) {
        this.LicenseNumber = LicenseNumber;
    }

    public String getManufacturingEnterprise() {
        return ManufacturingEnterprise;
    }

    public void setManufacturingEnterprise(String ManufacturingEnterprise) {
        this.ManufacturingEnterprise = ManufacturingEnterprise;
    }

    /**
     * Works in two steps, each writing its result back to Nums. First, a null or empty Nums is
     * filled with codeList's size. Then, if isRestrice is true, Nums is overwritten with that size
     * even when it had a value. Example: Nums "5" with three codes and isRestrice false returns
     * "5"; the same with isRestrice true returns "3" and leaves Nums as "3". The size call needs
     * codeList to be set whenever either branch runs.
     */
    public String getNums() {
        if (TextUtils.isEmpty(Nums)) {
            Nums = String.valueOf(getCodeList().size());
        }
        if (isRestrice()) {
            Nums = String.valueOf(getCodeList().size());
        }
        return Nums;
    }

    public void setNums(String nums) {
        Nums = nums;
    }

    /**
     * Field order does not matter to Java; getNums may rewrite this value as a side effect of
     * being read.
     */
    private String Nums;

}
