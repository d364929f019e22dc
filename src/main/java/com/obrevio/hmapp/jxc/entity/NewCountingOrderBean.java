/*
 * Carries one product row for building a new stock-count list: identity, names and codes, three
 * prices, stock quantity, and storehouse and customer fields. Each value is a String with a plain
 * getter and setter. No field has a serialization annotation, so any mapping by field name, such
 * as Gson's default, uses the capitalized names exactly as spelled here. Nothing is parsed,
 * checked or defaulted, so a null stays null.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * 新建商品盘点的盘点商品列表时所需的javabean
 */

public class NewCountingOrderBean implements Serializable {
    private String MemberID;             //医疗机构ID
    private String ProductID;                //商品ID
    private String Name;                  //商品名称
    private String ProductCode;                 //商品条形码
    private String SpecificationName;              //商品规格名称
    private String TraceCode;
    /**
     * Prices are kept as text; callers must parse them before doing arithmetic, and an empty or
     * non-numeric value is stored without complaint.
     */
    private String SalesPrice;              //商品零售价
    private String PurchasePrice;           //商品采购价
    private String WholesalePrice;              //商品拆零价
    /**
     * The stock quantity is also a String, so "10" and "10.0" count as different values in any
     * string comparison.
     */
    private String Num; //商品库存量
    /**
     * Held as a String rather than a boolean; the class does not fix which strings mean yes or no.
     */
    private String IsRestrictive;              //是否为处方品
    private String Type;            //请求类型
    private String StoreHouseID;                 //库房ID
    private String StoreHouseName;                 //库房名称
    private String CustomerName;
    private String PackingUnit;
    private String Producter;
    private String ProductImage;
    private String SpecificationImage;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        // Java is case-sensitive, so the parameter customerName does not shadow the field
        // CustomerName and the bare assignment writes the field. Every setter in this class relies
        // on the same rule.
        CustomerName = customerName;
    }

    public String getStoreHouseID() {
        return StoreHouseID;
    }

    public void setStoreHouseID(String storeHouseID) {
        StoreHouseID = storeHouseID;
    }

    public String getStoreHouseName() {
        return StoreHouseName;
    }

    public void setStoreHouseName(String storeHouseName) {
        StoreHouseName = storeHouseName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getSpecificationName() {
        return SpecificationName;
    }

    public void setSpecificationName(String specificationName) {
        SpecificationName = specificationName;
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

    public String getTraceCode() {
        return TraceCode;
    }

    public void setTraceCode(String traceCode) {
        TraceCode = traceCode;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String packingUnit) {
        PackingUnit = packingUnit;
    }

    public String getProducter() {
        return Producter;
    }

    public void setProducter(String producter) {
        Producter = producter;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setSpecificationImage(String specificationImage) {
        SpecificationImage = specificationImage;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }
}
