/*
 * Carries one commodity's detail as a single Product record plus a list of Packaging entries, each
 * reached through plain getters and setters with no checks or conversion. Product is an inner
 * class, so every Product instance is tied to an enclosing CommodityDetailBean, while Packaging is
 * static and stands alone. The two types share no state beyond both hanging off the outer object,
 * and no call order is required. Unset int fields read 0, booleans read false, and object fields
 * read null.
 */
package com.obrevio.hmapp.jxc.entity;

import java.util.List;

/**
 * The class does not implement Serializable, unlike CommodityManageBean and CommonStyleScanBean,
 * so it cannot go through java.io object streams or be passed as a Serializable-typed argument.
 */
public class CommodityDetailBean  {

    /**
     * Null until setProduct is called; getProduct hands back the same reference, so edits made
     * through it change this bean.
     */
    private Product product;
    /**
     * Stored and returned as the caller's list object itself, not a copy, so adding or removing
     * entries through getPackaging alters the bean; it is null until set, which any code iterating
     * it must check.
     */
    private List<Packaging> packaging;

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return this.product;
    }

    public void setPackaging(List<Packaging> packaging) {
        this.packaging = packaging;
    }

    public List<Packaging> getPackaging() {
        return this.packaging;
    }

    /**
     * A non-static inner class, so building one outside this bean needs an outer instance, as in
     * detail.new Product(), and each Product keeps a hidden reference to that CommodityDetailBean.
     * Its ID, category, member and user fields are int, whereas the matching fields in Packaging
     * are String, so matching a Packaging to its product needs a conversion such as
     * String.valueOf(product.getID()).equals(packaging.getProductID()).
     */
    public class Product {

        /**
         * Plain int with default 0; nothing in this class reads or changes it besides its own
         * accessors.
         */
        private int rows;
        /**
         * Kept apart from ID and ProductCode; the setter assigns by the capitalized field name
         * because its parameter is spelled with a lower-case first letter.
         */
        private String WyProductID;

        public String getWyProductID() {
            return WyProductID;
        }

        public void setWyProductID(String wyProductID) {
            WyProductID = wyProductID;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getRows() {
            return this.rows;
        }

        private int ID;

        public void setID(int value) {
            this.ID = value;
        }

        public int getID() {
            return this.ID;
        }

        private String ProductCode;

        public void setProductCode(String value) {
            this.ProductCode = value;
        }

        public String getProductCode() {
            return this.ProductCode;
        }

        private String Name;

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

        private String CustomerName;

        public void setCustomerName(String value) {
            this.CustomerName = value;
        }

        public String getCustomerName() {
            return this.CustomerName;
        }

        private String TraceCode;

        public void setTraceCode(String value) {
            this.TraceCode = value;
        }

        public String getTraceCode() {
            return this.TraceCode;
        }

        private String TraceCodeRule;

        public void setTraceCodeRule(String value) {
            this.TraceCodeRule = value;
        }

        public String getTraceCodeRule() {
            return this.TraceCodeRule;
        }

        /**
         * Holds only the numeric category key; the readable name is kept separately in
         * ProductCategoryName, and nothing here keeps the two in step.
         */
        private int ProductCategoryID;

        public void setProductCategoryID(int value) {
            this.ProductCategoryID = value;
        }

        public int getProductCategoryID() {
            return this.ProductCategoryID;
        }

        private String PackingUnit;//包装单位

        public void setPackingUnit(String value) {
            this.PackingUnit = value;
        }

        public String getPackingUnit() {
            return this.PackingUnit;
        }

        public void setSpecification(String value) {
            this.Specification = value;
        }

        public String getSpecification() {
            return this.Specification;
        }

        public void setSpecificationUnit(String value) {
            this.SpecificationUnit = value;
        }

        public String getSpecificationUnit() {
            return this.SpecificationUnit;
        }

        /**
         * Prices are kept as text, so arithmetic means parsing first, for example new
         * BigDecimal("12.50"); a null or empty value throws on parsing, so check it before
         * converting.
         */
        private String SalesPrice;//销售价格

        public void setSalesPrice(String value) {
            this.SalesPrice = value;
        }

        public String getSalesPrice() {
            return this.SalesPrice;
        }

        private String PurchasePrice;//进货价格

        public void setPurchasePrice(String value) {
            this.PurchasePrice = value;
        }

        public String getPurchasePrice() {
            return this.PurchasePrice;
        }

        private String WholesalePrice;//批发价格

        public void setWholesalePrice(String value) {
            this.WholesalePrice = value;
        }

        public String getWholesalePrice() {
            return this.WholesalePrice;
        }

        private String ProductImage;

        public void setProductImage(String value) {
            this.ProductImage = value;
        }

        public String getProductImage() {
            return this.ProductImage;
        }

        private String SpecificationImage;

        public void setSpecificationImage(String value) {
            this.SpecificationImage = value;
        }

        public String getSpecificationImage() {
            return this.SpecificationImage;
        }

        /**
         * MemberID, CreateID and UpdateID are int here and default to 0 when never set, so a real
         * 0 cannot be told apart from an absent value.
         */
        private int MemberID;

        public void setMemberID(int value) {
            this.MemberID = value;
        }

        public int getMemberID() {
            return this.MemberID;
        }

        /**
         * The three flags below are primitive booleans, so a missing value reads as false; their
         * getters use the get prefix rather than is.
         */
        private boolean IsShow;

        public void setIsShow(boolean value) {
            this.IsShow = value;
        }

        public boolean getIsShow() {
            return this.IsShow;
        }

        private boolean IsDelete;

        public void setIsDelete(boolean value) {
            this.IsDelete = value;
        }

        public boolean getIsDelete() {
            return this.IsDelete;
        }

        private boolean IsInventoryLimit;

        public void setIsInventoryLimit(boolean value) {
            this.IsInventoryLimit = value;
        }

        public boolean getIsInventoryLimit() {
            return this.IsInventoryLimit;
        }

        /**
         * Stored as a String even though Num below is an int, so comparing the two needs
         * Integer.parseInt on this value, which throws on null, empty or non-digit text.
         */
        private String WarningNum;

        public void setWarningNum(String value) {
            this.WarningNum = value;
        }

        public String getWarningNum() {
            return this.WarningNum;
        }

        private String Remark;

        public void setRemark(String value) {
            this.Remark = value;
        }

        public String getRemark() {
            return this.Remark;
        }

        private int CreateID;

        public void setCreateID(int value) {
            this.CreateID = value;
        }

        public int getCreateID() {
            return this.CreateID;
        }

        /**
         * Times are plain strings; this class does no parsing or format check on them.
         */
        private String CreateTime;

        public void setCreateTime(String value) {
            this.CreateTime = value;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        private int UpdateID;

        public void setUpdateID(int value) {
            this.UpdateID = value;
        }

        public int getUpdateID() {
            return this.UpdateID;
        }

        private String UpdateTime;

        public void setUpdateTime(String value) {
            this.UpdateTime = value;
        }

        public String getUpdateTime() {
            return this.UpdateTime;
        }

        private String Producers;

        public void setProducers(String value) {
            this.Producers = value;
        }

        public String getProducers() {
            return this.Producers;
        }

        private String ValidityTime;

        public void setValidityTime(String value) {
            this.ValidityTime = value;
        }

        public String getValidityTime() {
            return this.ValidityTime;
        }

        private String LicenseNumber;

        public void setLicenseNumber(String value) {
            this.LicenseNumber = value;
        }

        public String getLicenseNumber() {
            return this.LicenseNumber;
        }

        private String ManufacturingEnterprise;

        public void setManufacturingEnterprise(String value) {
            this.ManufacturingEnterprise = value;
        }

        public String getManufacturingEnterprise() {
            return this.ManufacturingEnterprise;
        }

        private String ProductOriginalCode;

        public void setProductOriginalCode(String value) {
            this.ProductOriginalCode = value;
        }

        public String getProductOriginalCode() {
            return this.ProductOriginalCode;
        }

        private String Producter;

        public void setProducter(String value) {
            this.Producter = value;
        }

        public String getProducter() {
            return this.Producter;
        }

        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int Num;

        public void setNum(int value) {
            this.Num = value;
        }

        public int getNum() {
            return this.Num;
        }

        private String RegistrationNum;

        public void setRegistrationNum(String value) {
            this.RegistrationNum = value;
        }

        public String getRegistrationNum() {
            return this.RegistrationNum;
        }

        private String RegistrationName;

        public void setRegistrationName(String value) {
            this.RegistrationName = value;
        }

        public String getRegistrationName() {
            return this.RegistrationName;
        }

        private String RegistrationCategory;

        public void setRegistrationCategory(String value) {
            this.RegistrationCategory = value;
        }

        public String getRegistrationCategory() {
            return this.RegistrationCategory;
        }

        private String Toxicity;

        public void setToxicity(String value) {
            this.Toxicity = value;
        }

        public String getToxicity() {
            return this.Toxicity;
        }

        private String ValidityDate;

        public void setValidityDate(String value) {
            this.ValidityDate = value;
        }

        public String getValidityDate() {
            return this.ValidityDate;
        }

        private String ProductCategoryName;

        public void setProductCategoryName(String value) {
            this.ProductCategoryName = value;
        }

        public String getProductCategoryName() {
            return this.ProductCategoryName;
        }

        /**
         * Unlike IsShow, IsDelete and IsInventoryLimit, this flag is a String, so any test of it
         * is a text comparison and an unset value is null rather than false.
         */
        private String IsRestrictive;

        public void setIsRestrictive(String value) {
            this.IsRestrictive = value;
        }

        public String getIsRestrictive() {
            return this.IsRestrictive;
        }

        private String SpecificationName;

        public void setSpecificationName(String value) {
            this.SpecificationName = value;
        }

        public String getSpecificationName() {
            return this.SpecificationName;
        }

        /**
         * Read and written by the Specification and SpecificationUnit accessors further up; a
         * field's position in the class body has no effect on those methods.
         */
        private String Specification;
        private String SpecificationUnit;
    }


    /**
     * Static nested, so it can be built with new CommodityDetailBean.Packaging() without any outer
     * bean. Every field, including IDs and prices, is a String, and each stays null until its
     * setter runs.
     */
    public static class Packaging {

        private String ID;

        public void setID(String value) {
            this.ID = value;
        }

        public String getID() {
            return this.ID;
        }

        private String Name;

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

        /**
         * Held as text rather than a boolean, so any check on it is a string comparison, and an
         * unset value is null rather than false.
         */
        private String CanModify;


        public String getCanModify() {
            return CanModify;
        }

        public void setCanModify(String canModify) {
            CanModify = canModify;
        }

        /**
         * Also text; any use as a number needs parsing, which throws on null or non-numeric input.
         */
        private String Capacity;

        public void setCapacity(String value) {
            this.Capacity = value;
        }

        public String getCapacity() {
            return this.Capacity;
        }

        /**
         * Each Packaging carries its own purchase, wholesale and sales price, separate from the
         * Product prices of the same names; nothing here copies one set into the other.
         */
        private String PurchasePrice;//进货价格

        public void setPurchasePrice(String value) {
            this.PurchasePrice = value;
        }

        public String getPurchasePrice() {
            return this.PurchasePrice;
        }

        private String WholesalePrice;//批发价格

        public void setWholesalePrice(String value) {
            this.WholesalePrice = value;
        }

        public String getWholesalePrice() {
            return this.WholesalePrice;
        }

        private String SalesPrice;//销售价格

        public void setSalesPrice(String value) {
            this.SalesPrice = value;
        }

        public String getSalesPrice() {
            return this.SalesPrice;
        }

        private String ProductID;

        public void setProductID(String value) {
            this.ProductID = value;
        }

        public String getProductID() {
            return this.ProductID;
        }

        private String MemberID;

        public void setMemberID(String value) {
            this.MemberID = value;
        }

        public String getMemberID() {
            return this.MemberID;
        }

        /**
         * CreateID and UpdateID are Strings here but ints in Product, so the same kind of key has
         * a different type in the two nested classes.
         */
        private String CreateID;

        public void setCreateID(String value) {
            this.CreateID = value;
        }

        public String getCreateID() {
            return this.CreateID;
        }

        private String CreateTime;

        public void setCreateTime(String value) {
            this.CreateTime = value;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        private String UpdateID;

        public void setUpdateID(String value) {
            this.UpdateID = value;
        }

        public String getUpdateID() {
            return this.UpdateID;
        }

        private String UpdateTime;

        public void setUpdateTime(String value) {
            this.UpdateTime = value;
        }

        public String getUpdateTime() {
            return this.UpdateTime;
        }

    }
}
