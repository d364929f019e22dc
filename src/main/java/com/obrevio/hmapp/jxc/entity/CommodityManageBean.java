/*
 * Models one commodity-management entry: a data record with the product's fields, a list of
 * category entries, and an isSelected flag kept beside them. Every field is a String except that
 * flag. Both nested types are inner classes implementing Serializable, so serializing either one
 * also writes the enclosing CommodityManageBean through its hidden outer reference. The only
 * method with logic is data.getProductImage, which shortens a comma-separated image list to its
 * first entry on read while the stored value stays whole.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing members changes it, and copies serialized earlier then fail to read with
 * InvalidClassException.
 */
public class CommodityManageBean implements Serializable {
    
    /**
     * Kept in the object rather than taken from the record fields; it starts false and, being
     * non-transient, is serialized with the rest.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The field shares its name with its type data; Java tells them apart by position, so
     * getData() returns a CommodityManageBean.data object, or null until setData is called.
     */
    private data data;
    /**
     * Null until set; getCategory returns this same list object, so changes made through it alter
     * the bean.
     */
    private List<category> category;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public List<category> getCategory() {
        return category;
    }

    public void setCategory(List<category> category) {
        this.category = category;
    }

    /**
     * Inner class: it can only be made with an outer instance, as in bean.new data(), and it keeps
     * a hidden reference to that bean. That reference is why serializing a data object on its own
     * also writes the outer bean with its category list.
     */
    public class data implements Serializable {

        /**
         * ID is a String here, so comparing it with CommodityDetailBean.Product.getID, which
         * returns an int, needs a conversion.
         */
        private String ID;
        private String ProductCode;
        private String Name;
        private String CustomerName;
        private String TraceCode;
        private String TraceCodeRule;
        /**
         * Unlike CommodityDetailBean.Product, every field here, including IDs, WarningNum and the
         * flags, is a String, so numeric or boolean use needs explicit parsing.
         */
        private String ProductCategoryID;
        private String PackingUnit;
        private String Specification;
        private String SpecificationUnit;
        /**
         * Prices are text; for arithmetic, parse them, for example new
         * BigDecimal(getSalesPrice()), which throws on null or empty input.
         */
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
        private String ProductImage;
        private String SpecificationImage;
        private String Remark;
        private String MemberID;
        private String CreateID;
        /**
         * Timestamps are plain text with no format check.
         */
        private String CreateTime;
        /**
         * IsShow, IsDelete and IsInventoryLimit are held as text, so a check on them is a string
         * comparison and an absent value is null, not false.
         */
        private String IsShow;
        private String IsDelete;
        private String UpdateID;
        private String UpdateTime;
        private String IsInventoryLimit;
        private String WarningNum;
        private String Producers;

        public String getID() {
            return ID;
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

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getTraceCodeRule() {
            return TraceCodeRule;
        }

        public void setTraceCodeRule(String TraceCodeRule) {
            this.TraceCodeRule = TraceCodeRule;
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

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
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

        /**
         * Returns the first of several comma-separated images; the stored field keeps them all.
         * For example, "a.jpg,b.jpg" gives "a.jpg", and serializing the object still writes both.
         */
        public String getProductImage() {
            // show only the first of several comma-separated images
            if (!TextUtils.isEmpty(this.ProductImage) && this.ProductImage.contains(",")) {
                // split drops trailing empty strings but keeps a leading one. So ",b.jpg" gives
                // "", not "b.jpg".
                return this.ProductImage.split(",")[0];
            }
            // Null, empty and single-image values come back unchanged, so a null field still
            // returns null and callers need their own check.
            return ProductImage;
        }

        /**
         * Stores the full string as given, with every comma-separated image; only the getter trims
         * it.
         */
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
    }

    /**
     * Also an inner class, built as bean.new category() and tied to its outer bean. Its fields are
     * the same as CommodityDetailBean.Packaging without CanModify, and all of them are Strings.
     */
    public class category implements Serializable {

        private String ID;
        private String Name;
        private String Capacity;
        private String PurchasePrice;
        private String WholesalePrice;
        private String SalesPrice;
        /**
         * A String key; nothing in this class checks that it matches data.getID().
         */
        private String ProductID;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String Capacity) {
            this.Capacity = Capacity;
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

        public String getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(String SalesPrice) {
            this.SalesPrice = SalesPrice;
        }

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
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
    }
}
