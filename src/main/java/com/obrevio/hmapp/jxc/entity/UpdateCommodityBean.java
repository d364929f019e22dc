/*
 * Holds a product being edited together with its packaging units: one product object and a list of
 * packaging entries, each entry with its own capacity and three prices. The outer class and both
 * nested classes implement Serializable, so the whole graph can be written with Java
 * serialization, provided the List instance passed in is serializable too. Flags such as IsShow,
 * IsDelete, IsInventoryLimit, IsRestrictive and CanModify stay Strings, and nothing here parses
 * them. Only getProducter rewrites its value; every other accessor passes its field through
 * unchanged.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UpdateCommodityBean implements Serializable {

    /**
     * Both fields share their names with their nested types, so the accessors spell the types out
     * as UpdateCommodityBean.product and UpdateCommodityBean.packaging.
     */
    private product product;
    private List<UpdateCommodityBean.packaging> packaging;

    public UpdateCommodityBean.product getProduct() {
        return product;
    }

    public void setProduct(UpdateCommodityBean.product product) {
        this.product = product;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean. It stays null
     * until setPackaging is called.
     */
    public List<UpdateCommodityBean.packaging> getPackaging() {
        return packaging;
    }

    public void setPackaging(List<UpdateCommodityBean.packaging> packaging) {
        this.packaging = packaging;
    }

    /**
     * The product-level fields include their own SalesPrice, PurchasePrice and WholesalePrice.
     * These are separate from the prices on each packaging entry, and nothing here keeps the two
     * sets in step.
     */
    public static class product implements Serializable {
        private String ID;
        private String ProductCode;//商品编码
        private String Name; //产品名称
        private String CustomerName; //商品别名
        private String TraceCode; //追溯码
        private String TraceCodeRule;//批号
        private String ProductCategoryID; //商品分类ID
        private String PackingUnit;//包装单位
        private String Specification;//规格
        private String SpecificationUnit;//规格单位
        private String SalesPrice;//零售价
        private String PurchasePrice; //进价
        private String WholesalePrice;
        private String ProductImage;
        private String SpecificationImage;
        private String MemberID;
        private String IsShow;
        private String IsDelete;

        private String IsInventoryLimit; //是否限制库存
        /**
         * WarningNum and IsInventoryLimit are independent strings, and no check ties the warning
         * level to the limit flag.
         */
        private String WarningNum;//触发警告库存

        private String Producter; //生产厂家

        /**
         * Num is stored as a plain string, with no arithmetic on it here.
         */
        private String Num;//规则数量
        private String RegistrationNum; //注册证号
        private String RegistrationName;//注册证名称
        private String RegistrationCategory; //注册证类别
        /**
         * ProductCategoryName sits beside ProductCategoryID, but nothing links them: setting one
         * leaves the other as it was.
         */
        private String ProductCategoryName;//商品分类名称
        private String IsRestrictive; //隐私模式
        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String isRestrictive) {
            IsRestrictive = isRestrictive;
        }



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
            // Null or empty is replaced by "" and written back to the field, so reading changes
            // the object. For example, with Producter null, getProducter returns "" and the field
            // then holds "", which serialization writes instead of null.
            if(TextUtils.isEmpty(Producter)){
                Producter = "";
            }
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

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            ProductCategoryName = productCategoryName;
        }
    }


    /**
     * Describes one packaging unit. The outer list can hold several for one product, each with a
     * Capacity and its own three prices.
     */
    public static class packaging implements Serializable {
       private String ID; //商品单位ID
       private String Name; //包装单位名称

       /**
        * Capacity is a String, so converting between units requires the caller to parse it.
        */
       private String Capacity; //单位容量

       private String PurchasePrice;//进价

       private String WholesalePrice; //批发价

       private String SalesPrice; //零售价

       /**
        * Nothing here checks this value against the ID of the outer product.
        */
       private String ProductID; //商品ID

       private String MemberID;

       private String CreateID;

       private String CreateTime;

       private String UpdateID;

       private String UpdateTime;

       /**
        * CanModify is only stored here. setPurchasePrice does not consult it, so callers must
        * enforce it themselves.
        */
       private String CanModify; //是否可以修改进价

        public String getCanModify() {
            return CanModify;
        }

        public void setCanModify(String canModify) {
            CanModify = canModify;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            Capacity = capacity;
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

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String salesPrice) {
            SalesPrice = salesPrice;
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

        /**
         * The audit fields are returned raw, with no date conversion in their getters.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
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
    }
}
