/*
 * Models a response made of a code, a message and a result that wraps one Product, with every
 * level implementing Serializable so the whole object can go through Java serialization. The chain
 * runs from ScanningOutForChooseScanBean to result to Product. Each getter returns the stored
 * reference without checks, so a caller reaching the product must handle a null result or a null
 * Product. All product data, prices and flags included, is held as strings. No serialVersionUID is
 * declared, so the runtime derives one from each class's shape.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;

/**
 * Serialization covers every field, so each nested type and field type must stay Serializable; the
 * current fields are all either String or the nested classes below, which meet that.
 */
public class ScanningOutForChooseScanBean implements Serializable {
    /**
     * Status code kept as text; this class never interprets it, so any success check is a string
     * comparison done by the caller.
     */
    private String code;
    private String msg;
    /**
     * The field named result has a type that is also named result, and the getter and setter spell
     * the type as ScanningOutForChooseScanBean.result to point at the nested class.
     */
    private result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ScanningOutForChooseScanBean.result getResult() {
        return result;
    }

    public void setResult(ScanningOutForChooseScanBean.result result) {
        this.result = result;
    }


    /**
     * The only wrapper level between the response and the Product. It implements Serializable
     * so a ScanningOutForChooseScanBean can be serialized together with its result.
     */
    public static class result implements Serializable {
        /**
         * Null until it is set or filled, and it is the only path from the response to the product
         * data.
         */
        private Product Product;

        public ScanningOutForChooseScanBean.Product getProduct() {
            return Product;
        }

        public void setProduct(ScanningOutForChooseScanBean.Product Product) {
            this.Product = Product;
        }
    }


    /**
     * Product data as delivered. Prices, the stock warning level and the Is* flags are strings, so
     * any numeric or boolean use needs parsing by the caller, and a blank or malformed value is
     * not caught here.
     */
    public static class Product implements Serializable {
        private String ID;
        private String ProductCode;
        private String Name;
        private String CustomerName;
        private String TraceCode;
        private String TraceCodeRule;
        private String ProductCategoryID;
        private String PackingUnit;
        private String Specification;
        private String SpecificationUnit;
        /**
         * Three separate prices are kept side by side; nothing here picks one of them, so the
         * caller chooses which applies.
         */
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
        private String ProductImage;
        private String SpecificationImage;
        private String MemberID;
        private String IsShow;
        private String IsDelete;
        private String IsInventoryLimit;
        /**
         * Warning level as text, with no comparison against Num or IsInventoryLimit inside this
         * class.
         */
        private String WarningNum;
        //生产厂商
        private String Producter;

        /**
         * Quantity held as text, set and read only through its accessors, with no bounds or format
         * check.
         */
        private String Num;

        /**
         * Registration number and registration name are kept as independent strings, and nothing
         * here requires one when the other is present.
         */
        private String RegistrationNum;
        private String RegistrationName;
        //注册证种类
        private String RegistrationCategory;

        public String getID() {
            return ID;
        }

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
            return TraceCode;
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
            return Specification;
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

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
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

        public String getRegistrationNum() {
            return RegistrationNum;
        }

        public void setRegistrationNum(String registrationNum) {
            RegistrationNum = registrationNum;
        }

        public String getRegistrationName() {
            return RegistrationName;
        }

        public void setRegistrationName(String registrationName) {
            RegistrationName = registrationName;
        }

        public String getRegistrationCategory() {
            return RegistrationCategory;
        }

        public void setRegistrationCategory(String registrationCategory) {
            RegistrationCategory = registrationCategory;
        }
    }
}
