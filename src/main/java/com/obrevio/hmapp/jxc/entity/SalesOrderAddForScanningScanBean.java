/*
 * Holds a server reply made of a status code, a message and a result that carries a Num string and
 * a Product. Product mixes plain server fields with working state kept on the client: scanned
 * codes, unit price, total, quantity, a price type and the isReseite flag. Several getters work
 * out a value, store it back into its field and return it. getEachPrice picks the purchase or
 * sales price by type, getNum counts scanned codes, and getTotalPrice multiplies the unit price by
 * that count. getTotalPrice reads the eachPrice field directly, so getEachPrice or setEachPrice
 * must run first to get a non-zero total.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Top-level reply object. It and both nested classes implement Serializable, so the whole tree can
 * go through Java serialization, provided the runtime List held in codeList is serializable too.
 */
public class SalesOrderAddForScanningScanBean implements Serializable {


    private String code;
    private String msg;

    /**
     * The field's type is the nested class named result, so the type and the field share a name
     * here and in the accessors below.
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



    public result getResult() {
        return result;
    }

    public void setResult(result result) {
        this.result = result;
    }

    /**
     * Payload of the reply. Num is a plain string here and is separate from Product's own num
     * field and getNum logic.
     */
    public static class result implements Serializable {

        private String Num;
        private Product Product;

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public Product getProduct() {
            return Product;
        }

        public void setProduct(Product Product) {
            this.Product = Product;
        }


    }

    /**
     * Product data as received, plus client-side fields (isReseite, codeList, eachPrice,
     * totalPrice, type, num) whose getters compute and cache values.
     */
    public static class Product implements Serializable {

        private String ID;
        private String ProductCode;
        private String ProductOriginalCode;
        private String Name;
        private String IsRestrictive;





        private String CustomerName;
        private String TraceCode;
        private String TraceCodeRule;
        private String ProductCategoryID;
        private String PackingUnit;
        private String Specification;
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
        private String IsDelete;
        private String UpdateID;
        private String UpdateTime;
        private String IsInventoryLimit;
        private String WarningNum;

        private String  Producers;

        /**
         * When true, getNum discards any stored quantity and always reports the size of codeList.
         */
        private boolean isReseite;
        /**
         * Scanned codes. Their count feeds both getNum and getTotalPrice, and when this is null
         * getTotalPrice reports "0".
         */
        private List<String>   codeList;
        /**
         * Unit price as a decimal string. It is filled lazily by getEachPrice and then kept, even
         * if type or the price fields change later.
         */
        private String  eachPrice;
        private String  totalPrice;
        /**
         * Starts at -1, which is not TYPE_GET_PURCHASEPRICE, so getEachPrice falls back to the
         * sales price unless setType is called first.
         */
        private int     type=-1;
        private   String  num;

        /**
         * Returns the stored quantity, or the code count when none is stored. If isReseite is set,
         * the count always wins. For example, with num "5", three codes and isReseite true, the
         * result is "3" and num is overwritten to "3".
         */
        public String getNum() {

            if (TextUtils.isEmpty(num)){
                num=String.valueOf(getCodeList().size());
            }

            if(isReseite()){
                num=String.valueOf(getCodeList().size());
            }
            return num;
        }

        /**
         * A value set here survives only while isReseite is false and the value is non-empty.
         * Otherwise the next getNum replaces it with the code count.
         */
        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Static accessor that just exposes the TYPE_GET_PURCHASEPRICE constant.
         */
        public static int getTypeGetPurchaseprice() {
            return TYPE_GET_PURCHASEPRICE;
        }

        public boolean isReseite() {
            return isReseite;
        }

        public void setReseite(boolean reseite) {
            isReseite = reseite;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Type for which the unit price defaults to the purchase price instead of the sales price.
         */
        public   static  final  int     TYPE_GET_PURCHASEPRICE =1001;


        /**
         * Recomputes on every call and writes the result into totalPrice, so a value given to
         * setTotalPrice is lost at the next call.
         */
        public String getTotalPrice() {

            // Checks the eachPrice field rather than calling getEachPrice. A product whose price
            // has not yet been resolved therefore totals "0", as does one with no code list.
            if(TextUtils.isEmpty(eachPrice)||codeList==null){
                totalPrice="0";
            }else {
                // Total is eachPrice times the number of scanned codes, computed with BigDecimal
                // and then turned into a double's plain string. For example, "12.5" with 3 codes
                // gives "37.5", and "10" with 2 codes gives "20.0". A non-numeric eachPrice makes
                // the BigDecimal constructor throw NumberFormatException.
                totalPrice=BigDecimal.valueOf(new BigDecimal(eachPrice).multiply(new BigDecimal(codeList.size()+"")).doubleValue()).toPlainString();
            }

            return totalPrice;
        }

        /**
         * Only sets the field until the next getTotalPrice call, which overwrites it.
         */
        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Resolves the unit price once. If nothing has been set, it copies the purchase price when
         * type is TYPE_GET_PURCHASEPRICE and the sales price otherwise. For example, type 1001
         * with PurchasePrice "8" stores and returns "8".
         */
        public String getEachPrice() {

            // An empty string counts as unset here, so an empty price from setEachPrice is also
            // replaced by the type-based default.
            if (TextUtils.isEmpty(eachPrice)){
               if (type==TYPE_GET_PURCHASEPRICE){
                   eachPrice = getPurchasePrice();
               }else {
                   eachPrice = getSalesPrice();
               }
            }

            return eachPrice;
        }

        public void setEachPrice(String eachPrice) {
            this.eachPrice = eachPrice;
        }



        public String getProductOriginalCode() {
            return ProductOriginalCode;
        }

        public void setProductOriginalCode(String productOriginalCode) {
            ProductOriginalCode = productOriginalCode;
        }

        public String getIsRestrictive() {
            return IsRestrictive;
        }

        public void setIsRestrictive(String isRestrictive) {
            IsRestrictive = isRestrictive;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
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

        /**
         * Falls back to ProductOriginalCode when TraceCode is null or empty, so callers get the
         * original code when no trace code is set.
         */
        public String getTraceCode() {
            return TextUtils.isEmpty(TraceCode)?ProductOriginalCode:TraceCode;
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

        /**
         * Turns a null specification into "" and stores it, so callers can concatenate or display
         * the result without a null check.
         */
        public String getSpecification() {
            if (TextUtils.isEmpty(Specification)){
                Specification="";
            }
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

        public String getProductImage() {
            return ProductImage;
        }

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

        public void setProducers(String producers) {
            this.Producers = producers;
        }
    }
}
