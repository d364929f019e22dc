/*
 * Holds one product line picked for a stock entry. The outer bean carries the values the user
 * edits: unit, quantity, unit price, total and a selection flag. The nested data object carries
 * the product record, and category holds a list of related entries. Several getters replace an
 * empty value with a default and write it back into the field, so reading a value can change what
 * a later clone or serialization sees. Serializable and Cloneable let a whole line be passed along
 * or copied through CloneUtils.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.CloneUtils;

import java.io.Serializable;
import java.util.List;

public class ChooseProductBean implements Serializable, Cloneable {
    /**
     * Separate from data.ProductID; data.getID() falls back to the inner field, not to this one.
     */
    private String ProductID;
    private String unit;//计量单位
    private String unitId;//计量单位id
    /**
     * Kept as text exactly as set; this class neither computes nor checks it.
     */
    private String the_remaining_amount;
    private String the_remaining_quantity_should_stored;
    private String incoming_storage;//入库数量
    private String eachtprice;//单价
    private String allPrict;//总额
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;
    /**
     * Held as text; getCount() turns null into "", not "0", unlike the price and total getters.
     */
    private String count;
    /**
     * Null until setData is called; getData() returns it unchanged, so callers must handle null.
     */
    private data data;
    /**
     * Null until setCategory is called; the list reference is stored as given.
     */
    private List<category> category;
    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getThe_remaining_quantity_should_stored() {
        return the_remaining_quantity_should_stored;
    }

    public void setThe_remaining_quantity_should_stored(String the_remaining_quantity_should_stored) {
        this.the_remaining_quantity_should_stored = the_remaining_quantity_should_stored;
    }

    public String getIncoming_storage() {
        return incoming_storage;
    }

    public void setIncoming_storage(String incoming_storage) {
        this.incoming_storage = incoming_storage;
    }

    public String getThe_remaining_amount() {
        return the_remaining_amount;
    }

    public void setThe_remaining_amount(String the_remaining_amount) {
        this.the_remaining_amount = the_remaining_amount;
    }

    /**
     * A null or empty price becomes "0" and is stored back into the field. From then on the field
     * is no longer empty, so a later clone or serialization carries "0". Example: an unset price
     * is read once, giving "0", and the field now holds "0".
     */
    public String getEachtprice() {
        if (TextUtils.isEmpty(eachtprice)) {
            // The write-back makes the default stick, so the check passes at most once per empty
            // value.
            eachtprice = "0";
        }
        return eachtprice;
    }

    public void setEachtprice(String eachtprice) {
        this.eachtprice = eachtprice;
    }

    /**
     * Only a null value actually changes here: null becomes "" and is stored, so callers can call
     * String methods without a null check. An empty string stays empty.
     */
    public String getCount() {
        if (TextUtils.isEmpty(count))
            count = "";
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Same rule as getEachtprice: a null or empty total reads as "0" and stays "0" in the field
     * afterwards.
     */
    public String getAllPrict() {
        if (TextUtils.isEmpty(allPrict))
            allPrict = "0";
        return allPrict;
    }

    public void setAllPrict(String allPrict) {
        this.allPrict = allPrict;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * May return null; the product record is present only once setData has been called.
     */
    public ChooseProductBean.data getData() {
        return data;
    }

    public void setData(ChooseProductBean.data data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean, and it may be
     * null.
     */
    public List<ChooseProductBean.category> getCategory() {
        return category;
    }

    public void setCategory(List<ChooseProductBean.category> category) {
        this.category = category;
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to its enclosing
     * ChooseProductBean. Serializing a data object therefore also writes that outer bean.
     */
    public class data implements Serializable {
        /**
         * Read through getID(), which substitutes this object's ProductID when this field is
         * empty.
         */
        private String ID;
        private String ProductCode;
        private String Name;
        private String CustomerName;
        private String SpecificationName;
        /**
         * Read through getTraceCode(), which falls back to ProductOriginalCode when this field is
         * empty.
         */
        private String TraceCode;
        private String TraceCodeRule;
        private String ProductCategoryID;
        private String PackingUnit;
        /**
         * getSpecification() replaces null here with "" and stores it.
         */
        private String Specification;
        private String SpecificationUnit;
        private String Capacity;
        private String IsRestrictive;
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
        /**
         * May hold several comma-separated values; getProductImage() exposes only the first one.
         */
        private String ProductImage;
        private String SpecificationImage;
        private String Producter;
        private String RegistrationNum;
        private String RegistrationName;
        private String RegistrationCategory;
        private String MemberID;
        private String IsShow;
        private String IsDelete;
        private String IsInventoryLimit;
        private String WarningNum;
        private String Producers;
        private String Num;
        private String ProductName;
        private String ProductOriginalCode;
        /**
         * Serves as the fallback ID for getID(); the outer bean's ProductID plays no part in it.
         */
        private String ProductID;
        private String ProductCategoryName;

        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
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

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getCapacity() {
            return Capacity;
        }

        public void setCapacity(String capacity) {
            Capacity = capacity;
        }

        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String isRestrictive) {
            IsRestrictive = isRestrictive;
        }

        public String getProducter() {
            return Producter;
        }

        public void setProducter(String producter) {
            Producter = producter;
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

        /**
         * Returns ID when it is non-empty, otherwise this record's ProductID. Example: ID "" with
         * ProductID "P7" gives "P7". If both are empty, the result is ProductID as stored, which
         * may be null. Nothing is written back.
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

        /**
         * An empty TraceCode yields ProductOriginalCode, which may itself be null. The field is
         * left unchanged.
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

        public void setProductCategoryID(String productCategoryID) {
            ProductCategoryID = productCategoryID;
        }

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        /**
         * Unlike getID and getTraceCode, this getter writes its default into the field: null
         * becomes "", and an empty string stays "".
         */
        public String getSpecification() {
            if (TextUtils.isEmpty(Specification)) {
                Specification = "";
            }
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

        /**
         * A comma-separated list gives its first entry; the field keeps them all, also for any
         * later serialization. For "a.jpg,b.jpg" it returns "a.jpg".
         */
        public String getProductImage() {
            // The emptiness check runs first so that contains() is never called on null.
            if (!TextUtils.isEmpty(ProductImage) && ProductImage.contains(",")) {
                String[] arr = ProductImage.split(",");
                return arr[0];
            }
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

        public String getProducers() {
            return Producers;
        }

        public void setProducers(String producers) {
            Producers = producers;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }
    }

    /**
     * An inner (non-static) class like data; each entry carries its own name, capacity and three
     * prices, stored apart from the prices in data.
     */
    public class category implements Serializable {
        private String ID;
        private String Name;
        /**
         * Kept as text; nothing here compares it with data.Capacity.
         */
        private String Capacity;
        private String PurchasePrice;
        private String WholesalePrice;
        private String SalesPrice;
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

    @Override
    public ChooseProductBean clone() {
        return CloneUtils.Clone(this);
    }
}
