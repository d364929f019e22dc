/*
 * Collects the descriptive, image, pricing and tracing fields of one commodity, plus a restriction
 * flag and a customer name, all as strings. Each accessor passes its value straight through.
 * Nothing is validated, defaulted or derived, so a null that is set stays null when read.
 * Serializable lets the whole object go through Java serialization.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

public class AddCommodityTopBean implements Serializable {
    private String ProductCategoryID;
    private String Specification;
    private String Producers;
    /**
     * IsRestrictive is a string, not a boolean, so whatever flag text is stored comes back
     * unchanged and must be compared as text.
     */
    private String IsRestrictive;
    private String Name;
    /**
     * Sales, purchase and wholesale prices are kept in the exact text form given, and nothing here
     * parses or range-checks them.
     */
    private String SalesPrice;
    private String PurchasePrice;
    /**
     * Image fields hold whatever text is set, with no splitting. In contrast, data.getProductImage
     * in CarSalesIntoForChooseProductBean returns only the first comma-separated entry.
     */
    private String SpecificationImage;
    private String WholesalePrice;
    private String PackingUnit;
    private String ProductImage;
    private String CustomerName;
    /**
     * Unlike the TraceCode getters in CarSalesBean and CarSalesIntoForChooseProductBean.data, this
     * one has no fallback, so an empty trace code is returned as is.
     */
    private String TraceCode;
    private String SpecificationUnit;

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        PurchasePrice = purchasePrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getProductCategoryID() {
        return ProductCategoryID;
    }

    public void setProductCategoryID(String productCategoryID) {
        ProductCategoryID = productCategoryID;
    }

    public String getTraceCode() {
        return TraceCode;
    }

    public void setTraceCode(String traceCode) {
        TraceCode = traceCode;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String packingUnit) {
        PackingUnit = packingUnit;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public String getProducers() {
        return Producers;
    }

    public void setProducers(String producers) {
        Producers = producers;
    }

    public String getSpecificationUnit() {
        return SpecificationUnit;
    }

    public void setSpecificationUnit(String specificationUnit) {
        SpecificationUnit = specificationUnit;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setSpecificationImage(String specificationImage) {
        SpecificationImage = specificationImage;
    }
}
