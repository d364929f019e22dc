/*
 * Holds one goods line: storehouse fields, the product's identity and specification, three prices,
 * two images and a quantity, all as Strings with plain getters and setters. Implementing
 * Serializable lets a whole instance go through Java serialization, which works because every
 * field is a String. Nothing is computed, validated or converted, and values come back exactly as
 * set, nulls included.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * 仓库商品列表
 */
public  class GarageGoodsListBean implements Serializable {
    /**
     * CustomerName sits next to the storehouse fields, but nothing links them, and each field is
     * set on its own.
     */
    private String CustomerName;
    private String StoreHouseID;
    private String StoreHouseName;
    private String Type;
    private String MemberID;
    private String Name;
    private String ProductID;
    private String ProductCode;
    private String SpecificationName;
    /**
     * SalesPrice, PurchasePrice and WholesalePrice are text, so arithmetic needs parsing first.
     * For example, "12.50" must become a number before it can be compared with another price.
     */
    private String SalesPrice;
    private String PurchasePrice;
    private String WholesalePrice;
    private String Producter;
    private String TraceCode;
    private String PackingUnit;
    /**
     * ProductImage is returned exactly as stored. InventoryManageBean.getProductImage cuts a
     * comma-separated value down to its first part, but here a value like "a.jpg,b.jpg" comes back
     * whole.
     */
    private String ProductImage;
    private String SpecificationImage;
    /**
     * Num is text too, and "0", empty or null all pass through untouched.
     */
    private String Num;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getStoreHouseID() {
        return StoreHouseID;
    }

    public void setStoreHouseID(String StoreHouseID) {
        this.StoreHouseID = StoreHouseID;
    }

    public String getStoreHouseName() {
        return StoreHouseName;
    }

    public void setStoreHouseName(String StoreHouseName) {
        this.StoreHouseName = StoreHouseName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    /**
     * The accessors are not in field order (getProductID comes before getName), which has no
     * effect on behaviour.
     */
    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getSpecificationName() {
        return SpecificationName;
    }

    public void setSpecificationName(String SpecificationName) {
        this.SpecificationName = SpecificationName;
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

    public String getTraceCode() {
        return TraceCode;
    }

    public void setTraceCode(String TraceCode) {
        this.TraceCode = TraceCode;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String PackingUnit) {
        this.PackingUnit = PackingUnit;
    }

    public String getProducter() {
        return Producter;
    }

    public void setProducter(String Producter) {
        this.Producter = Producter;
    }

    public String getSpecificationImage() {
        return SpecificationImage;
    }

    public void setSpecificationImage(String SpecificationImage) {
        this.SpecificationImage = SpecificationImage;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }
}
