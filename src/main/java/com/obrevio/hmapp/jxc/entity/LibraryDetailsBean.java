/*
 * Holds a product-detail response: an EstimateNum value and a list of rows, each describing one
 * product with its store house, prices, codes, images, packing unit and quantity, all as text.
 * Only getTraceCode and getNum add logic: they replace a null or empty value with "" and write
 * that back into the field. Neither class implements Serializable, so ObjectOutputStream cannot
 * write them.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.util.List;

public class LibraryDetailsBean {

    private String EstimateNum;
    /**
     * Null until setList is called; the getter hands back this same list object, not a copy.
     */
    private List<list> list;

    public List<LibraryDetailsBean.list> getList() {
        return list;
    }

    public void setList(List<LibraryDetailsBean.list> list) {
        this.list = list;
    }

    public String getEstimateNum() {
        return EstimateNum;
    }

    public void setEstimateNum(String EstimateNum) {
        this.EstimateNum = EstimateNum;
    }

    /**
     * Static nested row type, so rows can be created without a LibraryDetailsBean instance.
     */
    public static class list {

        private String PurchasePrice;
        private String SpecificationName;
        private String StoreHouseName;
        private String Name;
        private String WholesalePrice;
        private String SalesPrice;
        private String CustomerName;
        private String ProductCode;
        private String StoreHouseID;
        private String ProductImage;
        private String ProductID;
        private String Type;
        /**
         * Read through getNum, which never returns null.
         */
        private String Num;
        private String ProductOriginalCode;
        private String SpecificationImage;
        private String PackingUnit;
        private String TraceCode;
        private String MemberID;

        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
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
            // Replaces null with "" in the field itself, so after one call a null TraceCode stays
            // "" for every later read; an already empty value is rewritten as the same empty text.
            if (TextUtils.isEmpty(TraceCode)) {
                TraceCode = "";
            }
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

        public String getSpecificationImage() {
            return SpecificationImage;
        }

        public void setSpecificationImage(String specificationImage) {
            SpecificationImage = specificationImage;
        }

        public String getNum() {
            // Same rule as getTraceCode: a null Num becomes "" and stays that way, while a value
            // such as "5" is returned unchanged. A caller parsing the result must still handle "",
            // which Integer.parseInt rejects.
            if (TextUtils.isEmpty(Num)) {
                Num = "";
            }
            return Num;
        }

        /**
         * Accepts null again, which the next getNum call turns back into "".
         */
        public void setNum(String num) {
            Num = num;
        }
    }
}
