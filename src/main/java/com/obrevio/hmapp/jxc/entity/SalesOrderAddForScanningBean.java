/*
 * Holds one product line being added to a sales order by scanning: the Product with its list of
 * scanned codes, a count, a per-item price, a total and a restriction flag. getNum derives the
 * count from the number of scanned codes when needed and stores it, and three Product getters fill
 * an empty field from a related one. The price fields are only stored and read; nothing here
 * computes allPrice from eachPrice and the count. Both classes implement Serializable, so a line
 * can be serialized with its product and codes.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SalesOrderAddForScanningBean implements Serializable {

    /**
     * Must be set, with a non-null code list, before getNum is called while the count is empty or
     * isRestrice is true, because getNum calls Product.getCodeList().size() in those cases.
     */
    private Product Product;
    /**
     * Count as a string. Read it through getNum, which may replace it, rather than relying on the
     * value last set.
     */
    private String Num;
    /**
     * eachPrice and allPrice change only through their setters, and changing the count does not
     * update them.
     */
    private String eachPrice;
    private String allPrice;

    /**
     * Read only by getNum. It is separate from Product.isRestrictives and Product.IsRestrictive,
     * and setting those has no effect on the count.
     */
    private boolean isRestrice;

    public boolean isRestrice() {
        return isRestrice;
    }

    public void setRestrice(boolean restrice) {
        isRestrice = restrice;
    }

    public String getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(String eachPrice) {
        this.eachPrice = eachPrice;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public Product getProduct() {
        return Product;
    }

    public void setProduct(Product Product) {
        this.Product = Product;
    }

    // Falls back to the number of scanned codes when no count is set or the product is restricted
    public String getNum() {

        // TextUtils.isEmpty covers both null and "". For example, with Num unset and three codes
        // scanned, Num becomes "3" and stays "3" on later calls until it is set again.
        if (TextUtils.isEmpty(Num)) {
            Num  =   String.valueOf(Product.getCodeList().size()) ;
        }


        // This check runs after the fallback, so a restricted line always reports the current code
        // count even when a count was set: Num "5" with two codes reads as "2". Because the list
        // size is read on each call, adding a code changes the next result.
        if (isRestrice()) {
            Num  =   String.valueOf(Product.getCodeList().size()) ;
        }

        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    /**
     * Product data for the scanned line. Fields are declared in several groups between the
     * accessors, and their order has no effect.
     */
    public static class Product implements Serializable{

        private String ID;
        private String ProductID;
        private String Name;
        private String CustomerName;
        private String TraceCode;
        private String TraceCodeRule;
        private String ProductCategoryID;
        private String PackingUnit;
        private String Specification;
        private String SpecificationName;
        private String SpecificationUnit;
        private String SalesPrice;
        private String PurchasePrice;
        private String WholesalePrice;
        private String ProductImage;
        private String SpecificationImage;
        private String Remark;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String IsShow;

        public String getProductID () {
            return ProductID;
        }

        public void setProductID (String productID) {
            ProductID = productID;
        }

        public String getSpecificationName () {
            return SpecificationName;
        }

        public void setSpecificationName (String specificationName) {
            SpecificationName = specificationName;
        }

        /**
         * Product's own Num is separate from the outer Num, and the outer getNum never reads it.
         */
        private String Num;
        private String IsInventoryLimit;
        private String WarningNum;

        public String getNum () {
            return Num;
        }

        public void setNum (String num) {
            Num = num;
        }

        public String getIsDelete () {
            return IsDelete;
        }

        public void setIsDelete (String isDelete) {
            IsDelete = isDelete;
        }

        private String Producers;
        private String IsRestrictive;
        private String ProductCode;
        /**
         * isRestrictives is a boolean kept beside the string IsRestrictive. The two are set
         * separately, and neither is derived from the other.
         */
        private boolean isRestrictives;

        public void setRestrictives(boolean restrictives) {
            isRestrictives = restrictives;
        }

        /**
         * The size of this list is the fallback count in the outer getNum. The getter returns the
         * list itself, so adding to it changes that count.
         */
        private List<String> codeList;
        private String IsDelete;

        public boolean isRestrictives() {
            return isRestrictives;
        }


        public List<String> getCodeList () {
            return codeList;
        }

        public void setCodeList (List<String> codeList) {
            this.codeList = codeList;
        }

        private String UpdateID;
        private String UpdateTime;

        public String getUpdateID () {
            return UpdateID;
        }

        public void setUpdateID (String updateID) {
            UpdateID = updateID;
        }

        public String getUpdateTime () {
            return UpdateTime;
        }

        public void setUpdateTime (String updateTime) {
            UpdateTime = updateTime;
        }

        private String ProductOriginalCode;
        private String WyProductID;
        private String ValidityTime;
        private String LicenseNumber;
        private String ManufacturingEnterprise;

        public String getID () {
            // An empty ID falls back to ProductID, so callers get ProductID when only that was
            // filled. If both are empty, ProductID is returned as it stands, null or "".
            return TextUtils.isEmpty(ID)?getProductID():ID;
        }

        public void setID (String ID) {
            this.ID = ID;
        }

        public String getProductCode () {
            return ProductCode;
        }

        public void setProductCode (String productCode) {
            ProductCode = productCode;
        }

        public String getName () {
            return Name;
        }

        public void setName (String name) {
            Name = name;
        }

        public String getCustomerName () {
            return CustomerName;
        }

        public void setCustomerName (String customerName) {
            CustomerName = customerName;
        }

        public String getTraceCode () {
            // An empty TraceCode falls back to ProductOriginalCode, which may itself be null.
            return TextUtils.isEmpty(TraceCode)?ProductOriginalCode:TraceCode;
        }

        public void setTraceCode (String traceCode) {
            TraceCode = traceCode;
        }

        public String getTraceCodeRule () {
            return TraceCodeRule;
        }

        public void setTraceCodeRule (String traceCodeRule) {
            TraceCodeRule = traceCodeRule;
        }

        public String getProductCategoryID () {
            return ProductCategoryID;
        }

        public void setProductCategoryID (String productCategoryID) {
            ProductCategoryID = productCategoryID;
        }

        public String getPackingUnit () {
            return PackingUnit;
        }

        public void setPackingUnit (String packingUnit) {
            PackingUnit = packingUnit;
        }

        public String getSpecification () {
            // An empty Specification falls back to SpecificationName through its getter.
            return TextUtils.isEmpty(Specification)?getSpecificationName():Specification;
        }

        public void setSpecification (String specification) {
            Specification = specification;
        }

        public String getSpecificationUnit () {
            return SpecificationUnit;
        }

        public void setSpecificationUnit (String specificationUnit) {
            SpecificationUnit = specificationUnit;
        }

        public String getSalesPrice () {
            return SalesPrice;
        }

        public void setSalesPrice (String salesPrice) {
            SalesPrice = salesPrice;
        }

        public String getPurchasePrice () {
            return PurchasePrice;
        }

        public void setPurchasePrice (String purchasePrice) {
            PurchasePrice = purchasePrice;
        }

        public String getWholesalePrice () {
            return WholesalePrice;
        }

        public void setWholesalePrice (String wholesalePrice) {
            WholesalePrice = wholesalePrice;
        }

        public String getProductImage () {
            return ProductImage;
        }

        public void setProductImage (String productImage) {
            ProductImage = productImage;
        }

        public String getSpecificationImage () {
            return SpecificationImage;
        }

        public void setSpecificationImage (String specificationImage) {
            SpecificationImage = specificationImage;
        }

        public String getRemark () {
            return Remark;
        }

        public void setRemark (String remark) {
            Remark = remark;
        }

        public String getMemberID () {
            return MemberID;
        }

        public void setMemberID (String memberID) {
            MemberID = memberID;
        }

        public String getCreateID () {
            return CreateID;
        }

        public void setCreateID (String createID) {
            CreateID = createID;
        }

        public String getCreateTime () {
            return CreateTime;
        }

        public void setCreateTime (String createTime) {
            CreateTime = createTime;
        }

        public String getIsShow () {
            return IsShow;
        }

        public void setIsShow (String isShow) {
            IsShow = isShow;
        }

        public String getIsInventoryLimit () {
            return IsInventoryLimit;
        }

        public void setIsInventoryLimit (String isInventoryLimit) {
            IsInventoryLimit = isInventoryLimit;
        }

        public String getWarningNum () {
            return WarningNum;
        }

        public void setWarningNum (String warningNum) {
            WarningNum = warningNum;
        }

        public String getProducers () {
            return Producers;
        }

        public void setProducers (String producers) {
            Producers = producers;
        }

        public String getIsRestrictive () {
            return IsRestrictive;
        }

        public void setIsRestrictive (String isRestrictive) {
            IsRestrictive = isRestrictive;
        }

        public String getProductOriginalCode () {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode (String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        public String getWyProductID () {
            return WyProductID;
        }

        public void setWyProductID (String wyProductID) {
            WyProductID = wyProductID;
        }

        public String getValidityTime () {
            return ValidityTime;
        }

        public void setValidityTime (String validityTime) {
            ValidityTime = validityTime;
        }

        public String getLicenseNumber () {
            return LicenseNumber;
        }

        public void setLicenseNumber (String licenseNumber) {
            LicenseNumber = licenseNumber;
        }

        public String getManufacturingEnterprise () {
            return ManufacturingEnterprise;
        }

        public void setManufacturingEnterprise (String manufacturingEnterprise) {
            ManufacturingEnterprise = manufacturingEnterprise;
        }
    }



}
