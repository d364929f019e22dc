/*
 * Wraps the answer to a product-selection lookup: a top level with a count, a code, a message and
 * a list of result entries. Each result pairs one data record (product, storehouse, prices, codes,
 * images) with a list of category entries (named capacities with their own prices). It also holds
 * selection state, chosen unit, quantity, and unit and total price text. Several result getters
 * replace a null or empty value with a default and store it, so reading changes the object. data's
 * TraceCode and ProductImage getters derive their value without storing it. All four classes are
 * Serializable.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import com.obrevio.hmapp.jxc.util.CloneUtils;

import java.io.Serializable;
import java.util.List;

public class CarSalesIntoForChooseProductBean implements Serializable {

    /**
     * Kept as text; nothing here parses it, so callers must handle null or non-numeric values.
     */
    private String count; //查询条形在product产品表中的个数
    private String code;
    private String msg;
    /**
     * The field and the nested class share the name result, and Java tells them apart by context;
     * the accessors write the type as CarSalesIntoForChooseProductBean.result.
     */
    private List<result> result;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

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

    public List<CarSalesIntoForChooseProductBean.result> getResult() {
        return result;
    }

    public void setResult(List<CarSalesIntoForChooseProductBean.result> result) {
        this.result = result;
    }

    /**
     * One selectable line of the lookup. isSelected starts false until setSelected is called.
     * count, unit and unitId record the chosen quantity and spec unit, eachtprice and allPrict
     * hold unit and line price as text, and data and category carry the looked-up product.
     */
    public static class result implements Serializable {
        private boolean isSelected = false;
        private String ProductID;
        private String count;
        private String unit; // 规格单位名称
        private String unitId; // 规格单位ID
        private String allPrict;
        private String eachtprice;
        private data data;
        private List<category> category;

        /**
         * A public override with a covariant return type and no throws clause, so callers get a
         * result without a cast or a catch for CloneNotSupportedException. Because super.clone()
         * is not called, the class needs no Cloneable; the copy comes from CloneUtils.Clone.
         */
        @Override
        public CarSalesIntoForChooseProductBean.result clone() {
            return CloneUtils.Clone(this);
        }

        /**
         * Reading turns a null or empty price into "0" and writes it back, so after the first get
         * the field is no longer null; a value set later replaces it. Example: on a new result,
         * getEachtprice() returns "0" and eachtprice is now "0".
         */
        public String getEachtprice() {
            if (TextUtils.isEmpty(eachtprice)){
                eachtprice ="0";
            }
            return eachtprice;
        }

        public void setEachtprice(String eachtprice) {
            this.eachtprice = eachtprice;
        }

        /**
         * Same default as getEachtprice: null or "" becomes "0" and is stored, so a missing total
         * reads as zero rather than null.
         */
        public String getAllPrict() {
            if (TextUtils.isEmpty(allPrict)){
                allPrict ="0";
            }
            return allPrict;
        }

        public void setAllPrict(String allPrict) {
            this.allPrict = allPrict;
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

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        /**
         * Unlike the prices, an empty count defaults to "" rather than "0". null becomes "" and is
         * stored, so the getter never returns null, but the text can still be empty.
         */
        public String getCount() {
            if (TextUtils.isEmpty(count)) {
                count = "";
            }
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public CarSalesIntoForChooseProductBean.data getData() {
            return data;
        }

        public void setData(CarSalesIntoForChooseProductBean.data data) {
            this.data = data;
        }

        public List<CarSalesIntoForChooseProductBean.category> getCategory() {
            return category;
        }

        public void setCategory(List<CarSalesIntoForChooseProductBean.category> category) {
            this.category = category;
        }
    }

    /**
     * One named capacity option, tied to a product by ProductID and carrying its own sales,
     * purchase and wholesale prices as text, plus creator and updater IDs and times. Every
     * accessor passes its value through unchanged.
     */
    public static class category implements Serializable {

        private String ID;
        private String ProductID;
        private String Name;
        private String Capacity;
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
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

    /**
     * The product record found by the lookup: identity and codes, spec name and image, prices,
     * storehouse ID and name, packing unit, quantity, customer and producer. Only getProductImage
     * and getTraceCode derive their result; every other getter returns its field as set.
     */
    public static class data implements Serializable {

        private String ProductID;
        private String ProductName;
        private String SpecificationName;
        private String SpecificationImage;
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
        private String StoreHouseID;
        private String StoreHouseName;
        private String Type;
        private String ProductImage;
        private String PackingUnit;
        private String Num; // 规格单位表的数量
        private String CustomerName;
        private String MemberID;
        private String TraceCode;
        /**
         * Backs getTraceCode's fallback, so clearing TraceCode exposes this value instead.
         */
        private String ProductOriginalCode;
        private String ProductCode;
        private String Name;
        private String Producter; // 厂家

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

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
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

        /**
         * Reading leaves the stored field whole: "a.jpg,b.jpg" gives "a.jpg" and keeps both.
         */
        public String getProductImage() {
            // only the first of several comma-separated images is used
            if (!TextUtils.isEmpty(ProductImage)&&ProductImage.contains(",")){
                return ProductImage.split(",")[0];
            }
            // With no comma, or with a null or empty value, the field is returned as stored, so
            // null stays null.
            return ProductImage;
        }

        public void setProductImage(String productImage) {
            ProductImage = productImage;
        }

        /**
         * The same read-only fallback as in CarSalesBean: a null or empty TraceCode yields
         * ProductOriginalCode. Example: TraceCode null and ProductOriginalCode "X1" gives "X1",
         * and neither field changes.
         */
        public String getTraceCode() {
            return TextUtils.isEmpty(TraceCode) ? ProductOriginalCode : TraceCode;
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

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }
    }
}
