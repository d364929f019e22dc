/*
 * Holds one requisition product entry: a unit id and unit name, a stock count kept as text, a
 * nested data object with the product's warehouse, codes, specification and prices, and a list of
 * category entries that carry their own prices and audit fields. Every value is a String and
 * nothing is parsed or checked. Each method only stores or returns a field. The outer class, data
 * and category all implement Serializable, so an instance can go through Java serialization as
 * long as the List it holds is serializable too.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default one leaves unitId, unit, data and category null while
 * count starts as an empty string.
 */
public class NewRequisitionProductBean implements Serializable{

    /**
     * 单位ID
     */
    private String unitId;
    /**
     * 单位
     */
    private String unit;

    /**
     * 库存数量
     */
    private String count = "";
    /**
     * 商品信息
     */
    private data data;
    /**
     * 品类列表
     */
    private List<category> category;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns "" rather than null on a fresh instance. After setCount(null) it returns null,
     * because the setter stores whatever it is given.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Here data is both the nested type, in the return position, and the field, in the body. Java
     * keeps type names and variable names apart, so both uses compile.
     */
    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this bean. It
     * is null until setCategory runs.
     */
    public List<category> getCategory() {
        return category;
    }

    /**
     * Keeps the reference that is passed in, without copying it. Null and empty lists are both
     * accepted as they are.
     */
    public void setCategory(List<category> category) {
        this.category = category;
    }

    /**
     * Product details with no defaults, so each getter returns null until its setter runs. Field
     * names start with a capital while the accessors follow bean style. For example, field
     * StoreHouseID is exposed as property storeHouseID through getStoreHouseID, so tools that read
     * fields and tools that read properties see different names.
     */
    public static class data implements Serializable{

        /**
         * 仓库ID
         */
        private String StoreHouseID;
        /**
         * 仓库名称
         */
        private String StoreHouseName;
        /**
         * Num has no description and no default; its accessors sit at the end of the class.
         */
        private String Num;
        /**
         * 类型
         */
        private String Type;
        /**
         * 商家标识
         */
        private String MemberID;
        /**
         * 商品标识
         */
        private String ProductID;
        /**
         * 客户名
         */
        private String CustomerName;
        /**
         * 码提示
         */
        private String TraceCodeRule;
        /**
         * 名称
         */
        private String ProductName;
        /**
         * 产品代码
         */
        private String ProductCode;
        /**
         * 追溯码
         */
        private String TraceCode;
        /**
         * 规格
         */
        private String Specification;
        /**
         * 单位
         */
        private String SpecificationUnit;
        /**
         * PackingUnit is stored separately from SpecificationUnit, and nothing here keeps the two
         * in step.
         */
        private String PackingUnit;
        /**
         * 规格名称
         */
        private String SpecificationName;
        /**
         * 采购价格
         */
        private String PurchasePrice;
        /**
         * 批发价
         */
        private String WholesalePrice;
        /**
         * 零售价
         */
        private String SalesPrice;
        /**
         * 商品图片
         */
        private String ProductImage;

        public String getStoreHouseID() {
            return StoreHouseID;
        }

        /**
         * The parameter storeHouseID differs from the field StoreHouseID only in case, so the bare
         * assignment reaches the field. If the parameter were renamed to match the field exactly,
         * this line would assign the parameter to itself and leave the field unchanged.
         */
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

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getTraceCodeRule() {
            return TraceCodeRule;
        }

        public void setTraceCodeRule(String traceCodeRule) {
            TraceCodeRule = traceCodeRule;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String traceCode) {
            TraceCode = traceCode;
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

        public String getPackingUnit() {
            return PackingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getSpecificationName() {
            return SpecificationName;
        }

        public void setSpecificationName(String specificationName) {
            SpecificationName = specificationName;
        }

        /**
         * Prices are held as text. A caller that does arithmetic must parse them and handle null
         * or non-numeric content itself, because nothing here checks the format.
         */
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

        public String getProductImage() {
            return ProductImage;
        }

        public void setProductImage(String productImage) {
            ProductImage = productImage;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }
    }

    /**
     * One category entry with the same three price fields as data plus its own ID, Name, Capacity
     * and audit fields. It refers to a product and a merchant only through the ProductID and
     * MemberID strings it stores.
     */
    public static class category implements Serializable{

        /**
         * 品类标识
         */
        private String ID;
        /**
         * 品类名称
         */
        private String Name;
        /**
         * 容量
         */
        private String Capacity;
        /**
         * 采购价格
         */
        private String PurchasePrice;
        /**
         * 批发价
         */
        private String WholesalePrice;
        /**
         * 零售价
         */
        private String SalesPrice;

        /**
         * 商品标识
         */
        private String ProductID;
        /**
         * 商家标识
         */
        private String MemberID;
        /**
         * 创建者标识
         */
        private String CreateID;
        /**
         * 创建时间
         */
        private String CreateTime;
        /**
         * 更新者标识
         */
        private String UpdateID;
        /**
         * 更新时间
         */
        private String UpdateTime;

        /**
         * With two leading capitals, the JavaBeans property name stays ID. By contrast, getName
         * yields the property name.
         */
        public String getID() {
            return ID;
        }

        /**
         * The parameter has the same name as the field, so this. is needed. Without it, the
         * parameter would be assigned to itself and the field would stay null.
         */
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
         * Times are kept as strings in whatever format was set, and nothing here parses or orders
         * them.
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
