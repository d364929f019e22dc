/*
 * Wraps one Product record whose fields, prices and counts included, are all strings. Four of its
 * getters return "" instead of null or empty text; the rest return whatever was set, null
 * included. Neither StockStaticsBean nor Product implements Serializable, unlike the other entity
 * classes shown alongside it.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

public class StockStaticsBean {

    private Product Product;

    public Product getProduct() {
        return Product;
    }

    public void setProduct(Product Product) {
        this.Product = Product;
    }

    /**
     * The counts Num, EstimateNum and ActualNum, and the prices, are stored and returned as
     * strings. Nothing here parses or checks them, so callers must handle null and non-numeric
     * text.
     */
    public static class Product {
        private String ProductID;
        private String MemberID;
        private String ProductName;
        private String SpecificationName;
        private String PurchasePrice;
        private String ProductImage;
        private String TraceCode;
        private String Category;
        private String Producter;
        private String PackingUnit;
        private String ProductCategoryName;
        private String Num;
        private String EstimateNum;
        private String ActualNum;
        private String SalesPrice;
        private String ProductCode;
        private String MemberName;
        private String StockAmount;

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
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

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        /**
         * Returns "" for null or empty, so callers can show or concatenate it without a null
         * check. The field itself stays as set, unlike the data getters in ScanningOutdetailsBean,
         * which write "0" back.
         */
        public String getSpecificationName() {
            return TextUtils.isEmpty(SpecificationName) ? "" : SpecificationName;
        }

        public void setSpecificationName(String SpecificationName) {
            this.SpecificationName = SpecificationName;
        }

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            SalesPrice = salesPrice;
        }

        /**
         * Same "" default as getSpecificationName, while getSalesPrice has none and may return
         * null.
         */
        public String getPurchasePrice() {
            return TextUtils.isEmpty(PurchasePrice) ? "" : PurchasePrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            PurchasePrice = purchasePrice;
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

        /**
         * Same "" default; the stored field is not changed.
         */
        public String getPackingUnit() {
            return TextUtils.isEmpty(PackingUnit) ? "" : PackingUnit;
        }

        public void setPackingUnit(String PackingUnit) {
            this.PackingUnit = PackingUnit;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            ProductCategoryName = productCategoryName;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String producter) {
            Producter = producter;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getEstimateNum() {
            return EstimateNum;
        }

        public void setEstimateNum(String estimateNum) {
            EstimateNum = estimateNum;
        }

        public String getActualNum() {
            return ActualNum;
        }

        public void setActualNum(String actualNum) {
            ActualNum = actualNum;
        }

        /**
         * Same "" default: an unset amount reads as "", not "0", so a caller that parses it as a
         * number must handle the empty case.
         */
        public String getStockAmount() {
            return TextUtils.isEmpty(StockAmount) ? "" : StockAmount;
        }

        public void setStockAmount(String stockAmount) {
            StockAmount = stockAmount;
        }
    }
}
