/*
 * Holds one stock line of twelve String fields with getters and setters, and is Serializable
 * through Java serialization. Every accessor returns its field as stored except getProductImage.
 * That getter trims a comma-separated value to its first entry and writes the result back to the
 * field, so later calls and serialization see the shortened value.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 库存管理
 */
public class InventoryManageBean implements Serializable {
    private String MemberID;
    private String ProductID;
    private String ProductCode;
    private String ProductName;
    private String SpecificationName;
    private String SalesPrice;
    private String ProductImage;
    private String TraceCode;
    private String PackingUnit;
    private String Num;
    /**
     * Num and EstimateNum are separate text values, and nothing here compares them or derives one
     * from the other.
     */
    private String EstimateNum;
    /**
     * StockAmount is also text and is kept apart from Num, with no link between them.
     */
    private String StockAmount;

    public String getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(String StockAmount) {
        this.StockAmount = StockAmount;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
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

    /**
     * Null or empty values skip both checks and are returned as is, and so is a value with no
     * comma. For example, "a.jpg,b.jpg,c.jpg" splits into three parts and the field becomes
     * "a.jpg". That value is returned now and on every later call until setProductImage stores a
     * new one.
     */
    public String getProductImage() {
        // several images are comma-separated; keep only the first
        if (!TextUtils.isEmpty(ProductImage)) {
            if (ProductImage.contains(",")) {
                // split takes a regular expression, but a lone comma has no special meaning in
                // one, so this splits on literal commas.
                String[] split = ProductImage.split(",");
                ProductImage = split[0];
            }
        }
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

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getEstimateNum() {
        return EstimateNum;
    }

    public void setEstimateNum(String EstimateNum) {
        this.EstimateNum = EstimateNum;
    }
}
